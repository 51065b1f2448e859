/*
 * GengZongInfo holds one task-tracking row: task identifiers, assignee, flow type, business key,
 * creation time and current step name. parseList maps a JSON array through parseObject, which
 * reads every key as required and stamps the caller's type into the inherited mobiletype. Display
 * text comes from the overridden getOptime and getOpname, which build labelled strings from
 * taskCreateTime and actName. The inherited optime and opname fields are never set here.
 */
package com.test.pkgd.app.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对象跟踪信息
 */
public class GengZongInfo extends BaseInfo
{

    /**
     * Named after, and filled from, the JSON key taksId; the spelling must match the server key
     * for the mapping to work.
     */
    private String taksId;

    private String atId;

    private String piid;

    private String ptid;

    private String taskName;

    private String taskAssignee;

    private String taskAssigneeName;

    private String flowType;

    private String businessKey;

    private String taskCreateTime;

    private String rowMainId;

    private String actName;

    public String getRowMainId()
    {
        return rowMainId;
    }

    public void setRowMainId(String rowMainId)
    {
        this.rowMainId = rowMainId;
    }

    public String getPiid()
    {
        return piid;
    }

    public void setPiid(String piid)
    {
        this.piid = piid;
    }

    public String getPtid()
    {
        return ptid;
    }

    public void setPtid(String ptid)
    {
        this.ptid = ptid;
    }

    public String getActName()
    {
        return actName;
    }

    public void setActName(String actName)
    {
        this.actName = actName;
    }

    public String getAtId()
    {
        return atId;
    }

    public void setAtId(String atId)
    {
        this.atId = atId;
    }

    public String getTaksId()
    {
        return taksId;
    }

    public void setTaksId(String taksId)
    {
        this.taksId = taksId;
    }

    public String getTaskName()
    {
        return taskName;
    }

    public void setTaskName(String taskName)
    {
        this.taskName = taskName;
    }

    public String getTaskAssignee()
    {
        return taskAssignee;
    }

    public void setTaskAssignee(String taskAssignee)
    {
        this.taskAssignee = taskAssignee;
    }

    public String getTaskAssigneeName()
    {
        return taskAssigneeName;
    }

    public void setTaskAssigneeName(String taskAssigneeName)
    {
        this.taskAssigneeName = taskAssigneeName;
    }

    public String getFlowType()
    {
        return flowType;
    }

    public void setFlowType(String flowType)
    {
        this.flowType = flowType;
    }

    public String getBusinessKey()
    {
        return businessKey;
    }

    public void setBusinessKey(String businessKey)
    {
        this.businessKey = businessKey;
    }

    public String getTaskCreateTime()
    {
        return taskCreateTime;
    }

    public void setTaskCreateTime(String taskCreateTime)
    {
        this.taskCreateTime = taskCreateTime;
    }

    /**
     * Ignores the inherited optime field and returns the label 更新时间： followed by taskCreateTime; a
     * null time renders as the text "null".
     */
    @Override
    public String getOptime()
    {
        return "更新时间：" + taskCreateTime;
    }

    /**
     * Returns the label 当前环节： followed by actName, so setOpname has no visible effect through this
     * getter. Code reading the public opname field directly still sees the inherited value.
     */
    @Override
    public String getOpname()
    {
        return "当前环节：" + actName;
    }

    /**
     * Parses the array in order, delegating each element to parseObject with the same type; the
     * first missing key aborts the whole list with JSONException.
     */
    public static List<GengZongInfo> parseList(String jsonStr, int type) throws JSONException
    {

        List<GengZongInfo> datas = new ArrayList<GengZongInfo>();

        JSONArray jsonArray = new JSONArray(jsonStr);

        for (int i = 0; i < jsonArray.length(); i++)
        {
            GengZongInfo info = parseObject(jsonArray.getJSONObject(i), type);
            datas.add(info);
        }
        return datas;
    }

    /**
     * Every key is read with getString, so all thirteen must be present or JSONException is
     * thrown.
     */
    public static GengZongInfo parseObject(JSONObject jsonObj, int type) throws JSONException
    {

        GengZongInfo gengZongInfo = new GengZongInfo();
        gengZongInfo.setTitle(jsonObj.getString("title"));
        gengZongInfo.setTaksId(jsonObj.getString("taksId"));
        gengZongInfo.setTaskName(jsonObj.getString("taskName"));
        gengZongInfo.setTaskAssignee(jsonObj.getString("taskAssignee"));
        gengZongInfo.setTaskAssigneeName(jsonObj.getString("taskAssigneeName"));
        gengZongInfo.setFlowType(jsonObj.getString("flowType"));
        gengZongInfo.setAtId(jsonObj.getString("atId"));
        gengZongInfo.setPtid(jsonObj.getString("ptid"));
        gengZongInfo.setPiid(jsonObj.getString("piid"));
        // Each T in createTime is replaced by a space, as in the other parsers.
        gengZongInfo.setTaskCreateTime(jsonObj.getString("createTime").replace("T", " "));
        // The server key is spelled bussinessKey; renaming it here would break the mapping.
        gengZongInfo.setBusinessKey(jsonObj.getString("bussinessKey"));
        gengZongInfo.setRowMainId(jsonObj.getString("rowMainId"));
        gengZongInfo.setActName(jsonObj.getString("actName"));

        // The caller's type goes into the inherited mobiletype so list code can tell rows apart.
        gengZongInfo.setMobiletype(type);
        return gengZongInfo;
    }

}
