/*
 * Builds school-related beans from a JSON array. parseList parses the string and passes each
 * element with the caller's type code to fromJson. fromJson copies the school fields and stores
 * the code as mobiletype. For codes 71 and 73 it also fills the title, opname and optime display
 * fields inherited from BaseInfo, reading them from the same JSON object.
 */
package com.renvitro.apps.mvp.qyfw.bean;

import com.test.pkgd.app.bean.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XyaqBean extends BaseInfo {
    private String rowId;
    private String schoolName;
    private String schoolAdress;
    private String schoolDept;
    private String schoolPlc;
    private String schoolPerson;
    private String personNumber;
    /**
     * Filled only by the eight-argument constructor or by setSchoolDeal; fromJson reads no key
     * into it.
     */
    private String schoolDeal;

    public XyaqBean(String rowId, String schoolName, String schoolAdress, String schoolDept,
                    String schoolPlc, String schoolPerson, String personNumber, String schoolDeal) {
        this.rowId = rowId;
        this.schoolName = schoolName;
        this.schoolAdress = schoolAdress;
        this.schoolDept = schoolDept;
        this.schoolPlc = schoolPlc;
        this.schoolPerson = schoolPerson;
        this.personNumber = personNumber;
        this.schoolDeal = schoolDeal;
    }

    public XyaqBean() {
    }

    /**
     * One parse of the whole string comes first, so invalid JSON fails before any bean exists. An
     * empty array gives an empty list, and one bad element aborts the whole call.
     */
    public static List<XyaqBean> parseList(String jsonStr, int type) throws JSONException {
        List<XyaqBean> lists = new ArrayList<>();
        JSONArray jsonArray = new JSONArray(jsonStr);
        for (int i = 0; i < jsonArray.length(); i++) {
            lists.add(fromJson(jsonArray.getJSONObject(i), type));
        }
        return lists;
    }

    /**
     * Every read uses getString, so any missing key among rowId, schoolName, schoolAdress,
     * schoolDept, schoolPlc, personNumber and schoolPerson throws JSONException.
     */
    public static XyaqBean fromJson(JSONObject json, int type) throws JSONException {
        XyaqBean mBean = new XyaqBean();
        mBean.setRowId(json.getString("rowId"));
        mBean.setSchoolName(json.getString("schoolName"));
        mBean.setSchoolAdress(json.getString("schoolAdress"));
        mBean.setSchoolDept(json.getString("schoolDept"));
        mBean.setSchoolPlc(json.getString("schoolPlc"));
        mBean.setPersonNumber(json.getString("personNumber"));
        mBean.setSchoolPerson(json.getString("schoolPerson"));
        mBean.setMobiletype(type);
        // Code 71 reads an "fwxm" key as well as the school keys, so JSON sent with that code must
        // also carry "fwxm". Other codes outside 71 and 73 set no display text.
        switch (type) {
            case 71:
                mBean.setTitle(json.getString("fwxm"));
                break;
            // Labels are built from the school keys already copied above. With schoolName "S",
            // schoolAdress "R" and schoolDept "D", title is "S", opname "地址：R" and optime
            // "护学单位：D".
            case 73:
                mBean.setOpname("地址：" + json.getString("schoolAdress"));
                mBean.setTitle(json.getString("schoolName"));
                mBean.setOptime("护学单位：" + json.getString("schoolDept"));
                break;
        }
        return mBean;
    }

    public String getRowId() {
        return rowId;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolAdress() {
        return schoolAdress;
    }

    public void setSchoolAdress(String schoolAdress) {
        this.schoolAdress = schoolAdress;
    }

    public String getSchoolDept() {
        return schoolDept;
    }

    public void setSchoolDept(String schoolDept) {
        this.schoolDept = schoolDept;
    }

    public String getSchoolPlc() {
        return schoolPlc;
    }

    public void setSchoolPlc(String schoolPlc) {
        this.schoolPlc = schoolPlc;
    }

    public String getSchoolPerson() {
        return schoolPerson;
    }

    public void setSchoolPerson(String schoolPerson) {
        this.schoolPerson = schoolPerson;
    }

    public String getPersonNumber() {
        return personNumber;
    }

    public void setPersonNumber(String personNumber) {
        this.personNumber = personNumber;
    }

    public String getSchoolDeal() {
        return schoolDeal;
    }

    public void setSchoolDeal(String schoolDeal) {
        this.schoolDeal = schoolDeal;
    }
}
