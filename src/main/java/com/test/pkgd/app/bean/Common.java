/*
 * Common holds one generic list entry: title, content, time, key, two integer codes and seven
 * optional extra strings. parseList builds these entries from a JSON array. Each field comes from
 * the JSON key of the same name, except that sa to sg back the ExtraA to ExtraG accessors. The
 * integer constants name type codes, and TYPE_M_1 and TYPE_M_2 reuse the values 1 and 2, so a bare
 * int cannot tell them apart from TYPE_1 and TYPE_2.
 */
package com.test.pkgd.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Common implements Serializable
{
    /**
     * Fixing the version ID at 1L keeps serialized forms of this class compatible across
     * recompiles until it is changed.
     */
    public static final long serialVersionUID = 1L;

    /** 待办 **/
    public final static int TYPE_1 = 1;
    /** 已办 **/
    public final static int TYPE_2 = 2;
    public final static int TYPE_3 = 3;
    public final static int TYPE_4 = 4;
    public final static int TYPE_5 = 5;
    public final static int TYPE_6 = 6;
    public final static int TYPE_7 = 7;
    /** 巡航轨迹TYPE_8 **/
    public final static int TYPE_8 = 8;
    /** 通知 **/
    public final static int TYPE_9 = 9;
    /** 权限 **/
    public final static int TYPE_16 = 16;
    /** 预约查询 费用 办理进度 **/
    public final static int TYPE_17 = 17;
    /** 涉案船只 **/
    public final static int TYPE_18 = 18;

    /** M接舷取证下发 **/
    public final static int TYPE_M_1 = 1;
    /** M接舷取证上报 **/
    public final static int TYPE_M_2 = 2;

    private Integer id;

    /** 唯一标识手机号和type 用于详情接口请求的参数 **/
    private String key;

    private String uid;

    private String title;

    private String content;

    private String time;

    /** M端 下发的数据等于1 上报的数据等于2 **/
    private int what;

    private int intentType;

    private String url;

    /**
     * The fields sa to sg stay null unless parseList finds the matching key, and are reached only
     * through getExtraA to getExtraG, with sa mapping to A through sg mapping to G.
     */
    private String sa;

    private String sb;

    private String sc;

    private String sd;

    private String se;

    private String sf;

    private String sg;

    public int getWhat()
    {
        return what;
    }

    public void setWhat(int what)
    {
        this.what = what;
    }

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key = key;
    }

    public String getUid()
    {
        return uid;
    }

    public void setUid(String uid)
    {
        this.uid = uid;
    }

    public String getExtraB()
    {
        return sb;
    }

    public String getExtraA()
    {
        return sa;
    }

    public void setExtraA(String extraA)
    {
        this.sa = extraA;
    }

    public void setExtraB(String extraB)
    {
        this.sb = extraB;
    }

    public String getExtraC()
    {
        return sc;
    }

    public void setExtraC(String extraC)
    {
        this.sc = extraC;
    }

    public String getExtraD()
    {
        return sd;
    }

    public void setExtraD(String extraD)
    {
        this.sd = extraD;
    }

    public String getExtraE()
    {
        return se;
    }

    public void setExtraE(String extraE)
    {
        this.se = extraE;
    }

    public String getExtraF()
    {
        return sf;
    }

    public void setExtraF(String extraF)
    {
        this.sf = extraF;
    }

    public String getExtraG()
    {
        return sg;
    }

    public void setExtraG(String extraG)
    {
        this.sg = extraG;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public int getIntentType()
    {
        return intentType;
    }

    public void setIntentType(int intentType)
    {
        this.intentType = intentType;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Builds one entry per array element, in array order. title, time, key, what, content,
     * intentType and url are required, and a missing one throws JSONException. The seven extras
     * are optional.
     */
    public static List<Common> parseList(String recJson) throws JSONException
    {
        List<Common> l = new ArrayList<Common>();
        JSONArray arr = new JSONArray(recJson);
        for (int j = 0; j < arr.length(); j++)
        {
            Common p = new Common();
            JSONObject obj = arr.getJSONObject(j);

            p.setTitle(obj.getString("title"));
            p.setTime(obj.getString("time"));
            p.setKey(obj.getString("key"));
            // what and intentType arrive as strings and are parsed: "2" becomes 2. A non-numeric
            // value throws NumberFormatException, which is unchecked and not covered by the
            // declared JSONException.
            p.setWhat(Integer.parseInt(obj.getString("what")));
            p.setContent(obj.getString("content"));
            p.setIntentType(Integer.parseInt(obj.getString("intentType")));
            p.setUrl(obj.getString("url"));

            // The has() checks keep absent extras at null instead of failing the whole parse.
            if (obj.has("sa"))
                p.setExtraA(obj.getString("sa"));
            if (obj.has("sb"))
                p.setExtraB(obj.getString("sb"));
            if (obj.has("sc"))
                p.setExtraC(obj.getString("sc"));
            if (obj.has("sd"))
                p.setExtraD(obj.getString("sd"));
            if (obj.has("se"))
                p.setExtraE(obj.getString("se"));
            if (obj.has("sf"))
                p.setExtraF(obj.getString("sf"));
            if (obj.has("sg"))
                p.setExtraG(obj.getString("sg"));

            l.add(p);
        }
        return l;
    }
}
