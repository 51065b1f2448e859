/*
 * GetQuery holds one query result row. It keeps the whole row as JSON text in query and an
 * optional parameter object as text in patrolTypeJsonObj. parseList maps an array through
 * parseObject. The type argument picks the key that supplies rowId and which JSON keys fill the
 * inherited title, opname and optime, often with a fixed Chinese label prefix. The type is then
 * stored in mobiletype.
 */
package com.test.pkgd.app.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * M端查询信息
 */
public class GetQuery extends BaseInfo
{

    private String rowId;

    /**
     * Full JSON text of the source row, kept so later screens can read keys this class does not
     * map.
     */
    private String query;

    private String businessKey;

    private String piid;

    /**
     * Text form of the params object passed to the parsers, or null when params was null.
     */
    private String patrolTypeJsonObj;


    public String getBusinessKey()
    {
        return businessKey;
    }

    public void setBusinessKey(String businessKey)
    {
        this.businessKey = businessKey;
    }

    public String getQuery()
    {
        return query;
    }

    public void setQuery(String query)
    {
        this.query = query;
    }

    public String getRowId()
    {
        return rowId;
    }

    public void setRowId(String rowId)
    {
        this.rowId = rowId;
    }

    public String getPiid()
    {
        return piid;
    }

    public void setPiid(String piid)
    {
        this.piid = piid;
    }

    public String getPatrolTypeJsonObj()
    {
        return patrolTypeJsonObj;
    }

    public void setPatrolTypeJsonObj(String patrolTypeJsonObj)
    {
        this.patrolTypeJsonObj = patrolTypeJsonObj;
    }

    /**
     * Parses each element in order with the same type and params; one failing element aborts the
     * whole list.
     */
    public static List<GetQuery> parseList(String jsonStr, int type, JSONObject params) throws JSONException
    {
        List<GetQuery> datas = new ArrayList<GetQuery>();
        JSONArray jsonArr = new JSONArray(jsonStr);
        for(int i=0;i<jsonArr.length();i++)
        {
            GetQuery info = parseObject(jsonArr.getJSONObject(i), type, params);
            datas.add(info);
        }
        return datas;
    }

    public static GetQuery parseObject(JSONObject jsonObj, int type, JSONObject params) throws JSONException
    {
        GetQuery data = new GetQuery();
        // The row is kept whole before any field mapping, so it is stored even for types the
        // switch does not handle.
        data.setQuery(jsonObj.toString());
        if (params != null)
        {
            data.setPatrolTypeJsonObj(params.toString());
        }
        /**
         * 公告维护(客运/货运)待办事项
         */
        if (type == 72)
        {
            // Type-72 rows carry their identifier under id, and every other type uses rowId; a
            // missing key throws JSONException.
            data.setRowId(jsonObj.getString("id"));
        } 
        else
        {
            data.setRowId(jsonObj.getString("rowId"));
        }
        // For types not listed here, only rowId, query and mobiletype are set, and title, opname
        // and optime stay null.
        switch (type)
        {
            case 70:
                data.setOpname("类型：" + jsonObj.getString("infoType"));
                data.setTitle(jsonObj.getString("applyType"));
                data.setOptime("权力类型：" + jsonObj.getString("powerType"));
                break;
            case 71:
                data.setTitle(jsonObj.getString("fwxm"));
                break;
            case 72:
            {
                // Maps status "1" to 待处理, "7" to 已办结, "4" to 未采纳, and any other value to 办理中. A
                // missing status key throws before any branch runs.
                if (jsonObj.getString("status").equals("1"))
                {

                    data.setOpname("状态：待处理");

                } 
                else if (jsonObj.getString("status").equals("7"))
                {

                    data.setOpname("状态：已办结");

                } 
                else if (jsonObj.getString("status").equals("4"))
                {
                    data.setOpname("状态：未采纳");

                } 
                else
                {

                    data.setOpname("状态：办理中");

                }
                data.setTitle(jsonObj.getString("description"));
                // Each T in reportdate is replaced by a space before the label is added.
                data.setOptime("上报时间：" + jsonObj.getString("reportdate").replace("T", " "));
                break;
            }
            case 73:
                data.setOpname("地址：" + jsonObj.getString("schoolAdress"));
                data.setTitle(jsonObj.getString("schoolName"));
                data.setOptime("护学单位：" + jsonObj.getString("schoolDept"));
                break;
            case 80:
                data.setOpname("状态：" + jsonObj.getString("status"));
                data.setTitle(jsonObj.getString("advice"));
                data.setOptime("申请时间：" + jsonObj.getString("createDate").replace("T", " "));
                break;
            case 81:
                data.setTitle(jsonObj.getString("powerType"));
                break;
            default:
                break;
        }
        // Set after the switch, so every type, listed or not, records its type code here.
        data.setMobiletype(type);
        return data;
    }

}
