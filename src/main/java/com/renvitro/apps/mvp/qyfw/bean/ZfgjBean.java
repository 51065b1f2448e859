/*
 * Builds beans from a JSON array of titled entries. parseList parses the string and passes each
 * element with the caller's type code to fromJson. fromJson copies the entry fields and stores the
 * code as mobiletype. It then fills display fields for codes 82, 70 and 71. This class overrides
 * the title accessors, so the title set there lands in its own field.
 */
package com.renvitro.apps.mvp.qyfw.bean;

import com.test.pkgd.app.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZfgjBean extends BaseInfo {
    private String rowId;
    /**
     * Holds the value behind the overridden getTitle and setTitle. The type switch in fromJson can
     * therefore overwrite the value read from the "title" key.
     */
    private String title;
    private String type;
    private String deal;
    private String blobDeal;
    private String createDate;

    public ZfgjBean(String rowId, String title, String type, String deal, String blobDeal, String createDate) {
        this.rowId = rowId;
        this.title = title;
        this.type = type;
        this.deal = deal;
        this.blobDeal = blobDeal;
        this.createDate = createDate;
    }

    /**
     * The string is parsed fully before beans are built. An empty array yields an empty list, and
     * any JSONException from one element aborts the whole list.
     */
    public static List<ZfgjBean> parseList(String jsonStr, int type) throws JSONException {
        List<ZfgjBean> lists = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(jsonStr);
        for (int i = 0; i < jsonArray.length(); i++) {
            lists.add(fromJson(jsonArray.getJSONObject(i), type));
        }
        return lists;
    }

    /**
     * A missing key among rowId, title, type, deal, createDate and blobDeal throws JSONException
     * before the type switch runs.
     */
    public static ZfgjBean fromJson(JSONObject json, int type) throws JSONException {
        ZfgjBean mBean = new ZfgjBean();
        mBean.setRowId(json.getString("rowId"));
        mBean.setTitle(json.getString("title"));
        mBean.setType(json.getString("type"));
        mBean.setDeal(json.getString("deal"));
        mBean.setCreateDate(json.getString("createDate"));
        mBean.setBlobDeal(json.getString("blobDeal"));
        mBean.setMobiletype(type);
        // Order matters for the title. With code 70, title is first set from "title" and then
        // replaced with applyType. With code 82 it is set again from the same "title" key, so it
        // does not change.
        switch (type) {
            case 82:
                mBean.setOpname("时间：" + json.getString("createDate"));
                mBean.setTitle(json.getString("title"));
                break;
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

    public ZfgjBean() {
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    /**
     * Reads this class's own field, not BaseInfo's title.
     */
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeal() {
        return deal;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public String getBlobDeal() {
        return blobDeal;
    }

    public void setBlobDeal(String blobDeal) {
        this.blobDeal = blobDeal;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
