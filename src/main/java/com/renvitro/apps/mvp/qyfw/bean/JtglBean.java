/*
 * Turns a JSON array of service rows into beans. parseList parses the string and hands each
 * element to fromJson. fromJson copies rowId, fwxm, ext1 and ext2, then uses the caller's type
 * code to fill the list-display fields inherited from BaseInfo. Every bean stores that same code
 * as mobiletype, so code that reads the list can tell which request built each row.
 */
package com.renvitro.apps.mvp.qyfw.bean;

import com.test.pkgd.app.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JtglBean extends BaseInfo {
    private String rowId;
    private String fwxm;
    private String ext1;
    private String ext2;
    private String ext3;

    public JtglBean(String rowId, String fwxm, String ext1, String ext2, String ext3) {
        this.rowId = rowId;
        this.fwxm = fwxm;
        this.ext1 = ext1;
        this.ext2 = ext2;
        this.ext3 = ext3;
    }

    /**
     * The whole string is parsed before any bean is built. Malformed JSON, or an element that is
     * not an object, raises JSONException and no partial list is returned. An empty array "[]"
     * gives an empty list.
     */
    public static List<JtglBean> parseList(String jsonStr, int type) throws JSONException {
        List<JtglBean> lists = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(jsonStr);
        for (int i = 0; i < jsonArray.length(); i++) {
            lists.add(fromJson(jsonArray.getJSONObject(i), type));
        }
        return lists;
    }

    /**
     * Each key is read with getString, so one missing key throws JSONException and aborts the
     * enclosing parseList call for the whole array.
     */
    public static JtglBean fromJson(JSONObject json, int type) throws JSONException {
        JtglBean mBean = new JtglBean();
        mBean.setRowId(json.getString("rowId"));
        mBean.setFwxm(json.getString("fwxm"));
        mBean.setExt1(json.getString("ext1"));
        mBean.setExt2(json.getString("ext2"));
        mBean.setMobiletype(type);
        // Only codes 70 and 71 write display text; any other code leaves opname, title and optime
        // unchanged. With code 70 and infoType "A", opname becomes "类型：A".
        switch (type) {
            case 70:
                mBean.setOpname("类型：" + json.getString("infoType"));
                mBean.setTitle(json.getString("applyType"));
                mBean.setOptime("权力类型：" + json.getString("powerType"));
                break;
            case 71:
                mBean.setTitle(json.getString("fwxm"));
                break;
        }
        return mBean;
    }

    public JtglBean() {
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getFwxm() {
        return fwxm;
    }

    public void setFwxm(String fwxm) {
        this.fwxm = fwxm;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    /** "video", "text" or another value: which screen a 交通管理 row opens (the list's ext1). */
    public String getMediaType() {
        return ext1;
    }

    public String getExt2() {
        return ext2;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public String getExt3() {
        return ext3;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }
}
