/*
 * Models one plan record as strings and parses a JSON array of such records. parsePlanList walks
 * the array and hands each object to parsePlan, which fills only rowId, status, task, createTime
 * and createUser, then sets the BaseInfo opname and mobiletype; the remaining fields stay null.
 * getOptime and getTitle expose createTime and task through the BaseInfo overrides.
 */
package com.test.pkgd.app.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NigntPlan extends BaseInfo{
	private String rowId;//行记录ID
	private String beginTime;//开始时间
	private String endTime;//结束时间
	private String period;//工作时段
	private String personId;//工作人员ID
	private String personName;//工作人员姓名
	private String createTime;//创建时间
	private String org;//所在机构
	private String createUser;//创建人
	private String task;//工作内容
	private String status;//状态
	private String addr;//巡查点
	public String getRowId() {
		return rowId;
	}
	public void setRowId(String rowId) {
		this.rowId = rowId;
	}
	public String getBeginTime() {
		return beginTime;
	}
	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getPersonId() {
		return personId;
	}
	public void setPersonId(String personId) {
		this.personId = personId;
	}
	public String getPersonName() {
		return personName;
	}
	public void setPersonName(String personName) {
		this.personName = personName;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getOrg() {
		return org;
	}
	public void setOrg(String org) {
		this.org = org;
	}
	public String getCreateUser() {
		return createUser;
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public String getTask() {
		return task;
	}
	public void setTask(String task) {
		this.task = task;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}

	@Override
	public String getOptime() {
		return createTime;
	}

	@Override
	public String getTitle() {
		return task;
	}
	/**
	 * 巡查计划列表信息解析
	 */
	public static List<NigntPlan> parsePlanList(String json,int mobiletype) throws JSONException {
		List<NigntPlan> listNigntPlan = new ArrayList<NigntPlan>();
		JSONArray dataJnArr;
		dataJnArr = new JSONArray(json);

		for (int i = 0; i < dataJnArr.length(); i++) {
			JSONObject tempJn = dataJnArr.getJSONObject(i);
			listNigntPlan.add(parsePlan(tempJn, mobiletype));
		}

		return listNigntPlan;
	}

	public static NigntPlan parsePlan(JSONObject json,int mobiletype) throws JSONException {
		NigntPlan thePlan = new NigntPlan();
		// A missing key among the five read here throws JSONException and aborts the whole list
		// parse.
		thePlan.setRowId(json.getString("rowId"));
		thePlan.setStatus(json.getString("status"));
		thePlan.setTask(json.getString("task"));
		// A value shaped yyyy-MM-ddTHH:mm:ss becomes yyyy-MM-dd HH:mm because only the first 16
		// characters are kept; a string shorter than 16 characters throws
		// StringIndexOutOfBoundsException.
		thePlan.setCreateTime(json.getString("createTime").replace("T", " ").substring(0, 16));
		thePlan.setCreateUser(json.getString("createUser"));
		// Runs after setStatus, so the label is the fixed prefix followed by the status just read.
		thePlan.setOpname("状态: " + thePlan.getStatus());
		thePlan.setMobiletype(mobiletype);

		return thePlan;
	}
}
