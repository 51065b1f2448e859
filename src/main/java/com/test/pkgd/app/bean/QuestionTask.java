/*
 * Models one task record on a reported item with 26 string fields and parses server JSON into such
 * tasks. parseTaskList walks a JSON array and passes each object to parseTask, which reads ten
 * keys and derives the BaseInfo opname, location info and mobiletype. Other fields, such as the
 * assignee, node ids and taskJd/taskWd, are left null for the setters to fill. getOptime and
 * getTitle report taskCreateTime and a title built from the item id and item type.
 */
package com.test.pkgd.app.bean;

import com.test.app.common.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionTask extends BaseInfo {

	private String taskRowid;//事件ID
	private String actName;//办理环节
	private String assigneeName;//受理人姓名
	private String assigneeId;//受理人ID
	private String taskCreateTime;//下发时间
	private String taskJd;//经度
	private String taskWd;//纬度
	private String beforeNodeId;//前一节点ID
	private String nextNodeId;//下一结点ID
	private String rowMainId;//事项ID
	private String createUserId;//上报人ID
	private String createUserName;//上报人姓名
	private String piid;//流程应用实例ID
	private String ptid;
	private String formAtid;//表单版本ID
	private String businessKey;//业务号
	private String taskLocation;//地址描述
	private String itemId;//事项编号
	private String reportSource;//事项来源
	private String itemType;//事项类别
	private String street;//事件街道
	private String community;//事件社区
	private String closeTimeLimit;//办结时限
	private String actStatus;//节点状态
	private String formCreateTime;//节点创建时间
	private String actId;//节点ID


	public QuestionTask(){
	}
	/**
	 * Sets only taskRowid and rowMainId; every other field declared here stays null.
	 */
	public QuestionTask(String taskRowid, String rowMainId) {
		this.taskRowid = taskRowid;
		this.rowMainId = rowMainId;
	}
	public String getTaskRowid() {
		return taskRowid;
	}

	public void setTaskRowid(String taskRowid) {
		this.taskRowid = taskRowid;
	}

	public String getActName() {
		return actName;
	}

	public void setActName(String actName) {
		this.actName = actName;
	}

	public String getAssigneeName() {
		return assigneeName;
	}

	public void setAssigneeName(String assigneeName) {
		this.assigneeName = assigneeName;
	}

	public String getAssigneeId() {
		return assigneeId;
	}

	public void setAssigneeId(String assigneeId) {
		this.assigneeId = assigneeId;
	}

	public String getTaskCreateTime() {
		return taskCreateTime;
	}

	public void setTaskCreateTime(String taskCreateTime) {
		this.taskCreateTime = taskCreateTime;
	}

	public String getTaskJd() {
		return taskJd;
	}

	public void setTaskJd(String taskJd) {
		this.taskJd = taskJd;
	}

	public String getTaskWd() {
		return taskWd;
	}

	public void setTaskWd(String taskWd) {
		this.taskWd = taskWd;
	}

	public String getBeforeNodeId() {
		return beforeNodeId;
	}

	public void setBeforeNodeId(String beforeNodeId) {
		this.beforeNodeId = beforeNodeId;
	}

	public String getNextNodeId() {
		return nextNodeId;
	}

	public void setNextNodeId(String nextNodeId) {
		this.nextNodeId = nextNodeId;
	}

	public String getRowMainId() {
		return rowMainId;
	}

	public void setRowMainId(String rowMainId) {
		this.rowMainId = rowMainId;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	public String getPiid() {
		return piid;
	}

	public void setPiid(String piid) {
		this.piid = piid;
	}

	public String getPtid() {
		return ptid;
	}

	public void setPtid(String ptid) {
		this.ptid = ptid;
	}

	public String getFormAtid() {
		return formAtid;
	}

	public void setFormAtid(String formAtid) {
		this.formAtid = formAtid;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getReportSource() {
		return reportSource;
	}

	public void setReportSource(String reportSource) {
		this.reportSource = reportSource;
	}

	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getActStatus() {
		return actStatus;
	}

	public void setActStatus(String actStatus) {
		this.actStatus = actStatus;
	}

	public String getCloseTimeLimit() {
		return closeTimeLimit;
	}

	public void setCloseTimeLimit(String closeTimeLimit) {
		this.closeTimeLimit = closeTimeLimit;
	}
	public String getTaskLocation() {
		return taskLocation;
	}

	public void setTaskLocation(String taskLocation) {
		this.taskLocation = taskLocation;
	}
	public String getFormCreateTime() {
		return formCreateTime;
	}

	public void setFormCreateTime(String formCreateTime) {
		this.formCreateTime = formCreateTime;
	}
	public String getActId() {
		return actId;
	}

	public void setActId(String actId) {
		this.actId = actId;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	@Override
	public String getOptime() {
		return taskCreateTime;
	}

	@Override
	public String getTitle() {
		// String concatenation turns a null itemId or itemType into the text null. parseTask
		// replaces an itemType that StringUtil.isEmpty reports as empty with an empty string, so
		// such tasks end the title with a blank type.
		return itemId+" 事项类别: "+itemType;
	}

	/**
	 * 解析问题信息列表
	 */
	public static List<QuestionTask> parseTaskList(String json, int mobiletype) throws JSONException {
		List<QuestionTask> listQuestion = new ArrayList<QuestionTask>();
		JSONArray dataJsonArr;
		dataJsonArr = new JSONArray(json);
		// 遍历生成对象
		for (int i = 0; i < dataJsonArr.length(); i++) {
			JSONObject tempJo = dataJsonArr.getJSONObject(i);
			listQuestion.add(parseTask(tempJo, mobiletype));
		}
		return listQuestion;

	}

	public static QuestionTask parseTask(JSONObject json, int mobiletype) throws JSONException {
		QuestionTask theQuestion = new QuestionTask();
		// Each getString here throws JSONException if its key is absent, so one incomplete object
		// aborts the whole parseTaskList call.
		theQuestion.setTaskRowid(json.getString("taskRowid"));
		theQuestion.setActName(json.getString("actName"));
		// Keeps the first 16 characters after replacing T, so yyyy-MM-ddTHH:mm:ss is stored as
		// yyyy-MM-dd HH:mm; shorter values throw StringIndexOutOfBoundsException.
		theQuestion.setTaskCreateTime(json.getString("taskCreateTime").replace("T", " ").substring(0, 16));
		theQuestion.setRowMainId(json.getString("rowMainId"));
		theQuestion.setItemId(json.getString("itemId"));
		theQuestion.setReportSource(json.getString("reportSource"));
		// Reads the key twice. When StringUtil.isEmpty reports the value as empty, the field gets
		// an empty string; otherwise it gets the value read.
		theQuestion.setItemType(StringUtil.isEmpty(json.getString("itemType"))?"":json.getString("itemType"));
		theQuestion.setStreet(json.getString("street"));
		theQuestion.setCommunity(json.getString("community"));
		theQuestion.setCreateUserName(json.getString("createUserName"));
		// Builds opname from the street plus, when the community is not empty, a dash and the
		// community. Street S with community C gives S-C, and with an empty community the result
		// is just S.
		theQuestion.setOpname(theQuestion.getStreet() + (StringUtil.isEmpty(theQuestion.getCommunity()) ? "" : ("-" + theQuestion.getCommunity())));
		theQuestion.setLocationInfo(theQuestion.getTaskLocation());
		// The same mobiletype passed to parseTaskList ends up on every task; this class never
		// reads it back.
		theQuestion.setMobiletype(mobiletype);

		return theQuestion;
	}
}
