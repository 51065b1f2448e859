package com.test.pkgd.app.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待办事实体类
 */
public class TodoQuery extends BaseInfo {
	/**
	 * taskId：实例ID pid-实例key:流程标题 |任务Id | 任务Key | 实例id （流程 部署key） <br>
	 */
	private String taksId;

	/**
	 * rowMainId is filled from the JSON key "rowMainId" at the end of fromJson.
	 */
	private String rowMainId;

	/**
	 * 任务名称
	 */
	private String taskName;

	/**
	 * 任务执行人账户
	 */
	private String taskAssignee;

	/**
	 * 任务执行人
	 */
	private String taskAssigneeName;

	/**
	 * 任务url表单名称
	 */
	private String taskFormKey;

	/**
	 * 流程实例id
	 */
	private String piid;

	/**
	 * 流程部署key
	 */
	private String ptid;

	/**
	 * 流程key + 版本号
	 */
	private String atid;

	/**
	 * 描述
	 */
	private String taskDescription;

	/**
	 * 创建人
	 */
	private String createUserId;

	/**
	 * 标题
	 */
	private String title;

	/**
	 * 创建时间
	 */
	private String taskCreateTime;

	/**
	 * proceedingId(流程Id)
	 */
	private String proceedingId;

	/**
	 * businessKey（业务Key）
	 */
	private String businessKey;

	/**
	 * 待办类型（目前只区分请假，加班）
	 */
	private int todoType;

	/**
	 * 所有的待办类型id
	 */
	public final static int TYPE_LEAVE = 16;// 请假
	public final static int TYPE_OVERTIME = 17; // 加班申请
	public final static int TYPE_18 = 18;
	public final static int TYPE_20 = 20;
	public final static int TYPE_21 = 21;
	public final static int TYPE_22 = 22;
	public final static int TYPE_23 = 23;
	public final static int TYPE_24 = 24;
	public final static int TYPE_25 = 25;
	public final static int TYPE_32 = 32;
	public final static int TYPE_34 = 34;
	public final static int TYPE_33 = 33;
	public final static int TYPE_35 = 35;

	public String getRowMainId() {
		return rowMainId;
	}

	public void setRowMainId(String rowMainId) {
		this.rowMainId = rowMainId;
	}

	public TodoQuery() {
		super();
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

	public String getAtid() {
		return atid;
	}

	public void setAtid(String atid) {
		this.atid = atid;
	}

	/**
	 * The field, its accessors and the JSON key read in fromJson all use the spelling taksId.
	 * Changing one without the others breaks the mapping.
	 */
	public String getTaksId() {
		return taksId;
	}

	public void setTaksId(String taksId) {
		this.taksId = taksId;
	}

	public String getTaskName() {
		return taskName;
	}

	public void setTaskName(String taskName) {
		this.taskName = taskName;
	}

	public String getTaskAssignee() {
		return taskAssignee;
	}

	public void setTaskAssignee(String taskAssignee) {
		this.taskAssignee = taskAssignee;
	}

	public String getTaskAssigneeName() {
		return taskAssigneeName;
	}

	public void setTaskAssigneeName(String taskAssigneeName) {
		this.taskAssigneeName = taskAssigneeName;
	}

	public String getTaskFormKey() {
		return taskFormKey;
	}

	public void setTaskFormKey(String taskFormKey) {
		this.taskFormKey = taskFormKey;
	}

	public String getTaskDescription() {
		return taskDescription;
	}

	public void setTaskDescription(String taskDescription) {
		this.taskDescription = taskDescription;
	}

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		this.createUserId = createUserId;
	}

	public String getProceedingId() {
		return proceedingId;
	}

	public void setProceedingId(String proceedingId) {
		this.proceedingId = proceedingId;
	}

	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	/**
	 * This reads the title field declared in this class, which fromJson fills from the key
	 * "title".
	 */
	@Override
	public String getTitle() {
		return this.title;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTaskCreateTime() {
		return taskCreateTime;
	}

	public void setTaskCreateTime(String taskCreateTime) {
		this.taskCreateTime = taskCreateTime;
	}

	public int getTodoType() {
		return todoType;
	}

	public void setTodoType(int todoType) {
		this.todoType = todoType;
	}

	/**
	 * The label is joined with taskCreateTime. If the time was never set, the result ends in the
	 * text "null", because Java string concatenation prints null that way.
	 */
	@Override
	public String getOptime() {
		return "提交时间：" + this.taskCreateTime;
	}

	@Override
	public String getOpname() {
		// fromJson passes createUserId to setOpname, so for parsed records this label is followed
		// by the submitter's id.
		return "提交人：" + opname;
	}

	/**
	 * The same mobileType is stamped on every item. getJSONObject throws JSONException for a
	 * non-object element, and an empty array gives an empty list.
	 */
	public static List<TodoQuery> parseList(String json, int mobileType) throws JSONException {
		List<TodoQuery> list = new ArrayList<TodoQuery>();

		JSONArray jsonArray = new JSONArray(json);
		JSONObject jsonObject = null;
		for (int i = 0; i < jsonArray.length(); i++) {
			jsonObject = jsonArray.getJSONObject(i);
			TodoQuery todoQuery = TodoQuery.fromJson(jsonObject, mobileType);
			list.add(todoQuery);
		}
		return list;
	}

	/**
	 * A missing key among the fifteen read here throws JSONException before the bean is returned.
	 * The caller gets either a fully filled bean or nothing.
	 */
	public static TodoQuery fromJson(JSONObject jsonObject, int mobileType) throws JSONException {
		TodoQuery todoQuery = new TodoQuery();
		todoQuery.setTitle(jsonObject.getString("title"));
		todoQuery.setTaksId(jsonObject.getString("taksId"));
		todoQuery.setTaskName(jsonObject.getString("taskName"));
		todoQuery.setTaskAssignee(jsonObject.getString("taskAssignee"));
		todoQuery.setTaskAssigneeName(jsonObject.getString("taskAssigneeName"));
		todoQuery.setTaskFormKey(jsonObject.getString("taskFormKey"));
		todoQuery.setAtid(jsonObject.getString("atid"));
		todoQuery.setTaskDescription(jsonObject.getString("taskDescription"));
		todoQuery.setPtid(jsonObject.getString("ptid"));
		todoQuery.setPiid(jsonObject.getString("piid"));
		todoQuery.setCreateUserId(jsonObject.getString("createUserId"));
		// String.replace swaps every "T", not just the first. A value shaped like
		// "yyyy-MM-ddTHH:mm:ss" becomes "yyyy-MM-dd HH:mm:ss", and any other T in the value would
		// become a space as well.
		todoQuery.setTaskCreateTime(jsonObject.getString("taskCreateTime").replace("T", " "));
		// This must come after setCreateUserId, because it copies that value.
		todoQuery.setOpname(todoQuery.getCreateUserId());
		todoQuery.setProceedingId(jsonObject.getString("proceedingId"));
		todoQuery.setBusinessKey(jsonObject.getString("businessKey"));
		todoQuery.setRowMainId(jsonObject.getString("rowMainId"));

		String atid = todoQuery.getPtid();
		if (atid.contains("njdt-qj")) { // 请假
			todoQuery.setTodoType(TodoQuery.TYPE_LEAVE);
		} else if (atid.contains("njdt-jb")) { // 加班
			todoQuery.setTodoType(TodoQuery.TYPE_OVERTIME);
		}

		// setMobiletype is inherited from BaseInfo. It runs last, after every JSON read has
		// succeeded.
		todoQuery.setMobiletype(mobileType);
		return todoQuery;
	}
}
