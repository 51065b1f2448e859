/*
 * Models one task record with state constants, a status label table and many string fields that
 * default to empty text, and parses two JSON shapes into it. parseList reads an array of summary
 * objects into tasks with content, id, send date, status, location, type and the main flag.
 * parseDetail reads one object holding a task object and an attachments array, fills the same core
 * fields plus isAc, and sorts attachment URLs by file extension into an image list and a single
 * voice URL.
 */
package com.test.pkgd.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Task implements Serializable {

	public final static int STATE_DISPATCHING = 0;// 下达中
	public final static int STATE_DISPATCHED = 1;// 已下达
	public final static int STATE_HANDLING = 2;// 已接收/正在办理
	/**
	 * The four int codes are separate from the taskStatus string, which holds whatever text the
	 * JSON gives; no method here maps one to the other.
	 */
	public final static int STATE_COMPLETED = 3;// 已完成
	/**
	 * UNREAD, HAD_RED, CATCH, HAD_SEND and FLAG_TRUE are text tags that no method in this class
	 * reads.
	 */
	public final static String UNREAD = "unread";
	public final static String HAD_RED = "had_red";
	public final static String CATCH = "catch";
	public final static String HAD_SEND = "had_send";
	public final static String FLAG_TRUE = "1";

	/**
	 * Holds six labels. Positions 0 to 3 line up with the STATE_ codes, so
	 * STATUS_LABELS[STATE_HANDLING] picks the third entry; positions 4 and 5 have no matching
	 * constant here.
	 */
	public static String[] STATUS_LABELS = new String[]{"下达中", "已下达", "已接收/正在办理", "已完成", "已退回","已撤销 "};



	/**
	 * A boxed Integer that starts as null, unlike taskId, which starts as an empty string.
	 */
	private Integer id;// 本地的id
	private String taskId = "";// 任务的服务端id
	private String creatorId = "";
	private String mobileUid = "";
	private String taskContent = "";
	private String wfxw;// 违法行为
	private boolean isMain = false;// 是否主要事项
	private String taskLoction = "";
	private String dtLine = "";// 电缆/接地网
	private String dtSite = "";// 站点
	private String dtPort = "";// 出线间隔
	private String dtInfo = "";// 电缆/接地网等的 HTML信息
	private String taskJd = "";
	private String taskWd = "";
	private String accDate = "";
	private String sedDate = "";
	private String taskStatus = "";// 任务状态
	private String taskMobileStatus = "";
	private String taskLevel = "";
	private String taskType = "";
	/**
	 * isAc, isRepost and isMycreate hold flags as text rather than booleans and start as "0".
	 */
	private String isAc = "0"; // 默认为0
	private String acId = "";
	private String membersKey = "";// 发送的人的key
	private String acsKey = "";// 该事件的回复的并且包含该key
	private String isRepost = "0";
	private String repostReason = "";

	private String voiceUrl = "";
	private String isMycreate = "0";
	private String img1Url = "";
	private String img2Url = "";
	/**
	 * Unlike the neighbouring URL fields, img3Url, wfxw and imgUrlList start as null, not empty
	 * text.
	 */
	private String img3Url;
	private List<String> imgUrlList ;

	public List<String> getImgUrlList() {
		return imgUrlList;
	}

	public void setImgUrlList(List<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getTaskId() {
		return taskId;
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getMobileUid() {
		return mobileUid;
	}

	public void setMobileUid(String mobileUid) {
		this.mobileUid = mobileUid;
	}

	public String getTaskContent() {
		return taskContent;
	}

	public void setTaskContent(String taskContent) {
		this.taskContent = taskContent;
	}

	public boolean isMain() {
		return isMain;
	}

	public void setMain(boolean isMain) {
		this.isMain = isMain;
	}

	public String getTaskLoction() {
		return taskLoction;
	}

	public void setTaskLoction(String taskLoction) {
		this.taskLoction = taskLoction;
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

	public String getDtInfo() {
		return dtInfo;
	}

	public void setDtInfo(String dtInfo) {
		this.dtInfo = dtInfo;
	}

	public void setTaskWd(String taskWd) {
		this.taskWd = taskWd;
	}

	public String getAccDate() {
		return accDate;
	}

	public void setAccDate(String accDate) {
		this.accDate = accDate;
	}

	public String getSedDate() {
		return sedDate;
	}

	public void setSedDate(String sedDate) {
		this.sedDate = sedDate;
	}

	public String getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskMobileStatus() {
		return taskMobileStatus;
	}

	public void setTaskMobileStatus(String taskMobileStatus) {
		this.taskMobileStatus = taskMobileStatus;
	}

	public String getTaskLevel() {
		return taskLevel;
	}

	public void setTaskLevel(String taskLevel) {
		this.taskLevel = taskLevel;
	}

	public String getTaskType() {
		return taskType;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getIsAc() {
		return isAc;
	}

	public void setIsAc(String isAc) {
		this.isAc = isAc;
	}

	public String getAcId() {
		return acId;
	}

	public void setAcId(String acId) {
		this.acId = acId;
	}

	public String getIsRepost() {
		return isRepost;
	}

	public void setIsRepost(String isRepost) {
		this.isRepost = isRepost;
	}

	public String getRepostReason() {
		return repostReason;
	}

	public void setRepostReason(String repostReason) {
		this.repostReason = repostReason;
	}

	public String getIsMycreate() {
		return isMycreate;
	}

	public void setIsMycreate(String isMycreate) {
		this.isMycreate = isMycreate;
	}

	public String getMembersKey() {
		return membersKey;
	}

	public void setMembersKey(String membersKey) {
		this.membersKey = membersKey;
	}

	public String getAcsKey() {
		return acsKey;
	}

	public void setAcsKey(String acsKey) {
		this.acsKey = acsKey;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public String getImg1Url() {
		return img1Url;
	}

	public void setImg1Url(String img1Url) {
		this.img1Url = img1Url;
	}

	public String getImg2Url() {
		return img2Url;
	}

	public void setImg2Url(String img2Url) {
		this.img2Url = img2Url;
	}

	public String getImg3Url() {
		return img3Url;
	}

	public void setImg3Url(String img3Url) {
		this.img3Url = img3Url;
	}

	public String getWfxw() {
		return wfxw;
	}

	public void setWfxw(String wfxw) {
		this.wfxw = wfxw;
	}

	public String getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(String creatorId) {
		this.creatorId = creatorId;
	}

	/**
	 * Elements must be JSON objects, or the cast throws ClassCastException. taskContent, sedDate,
	 * taskStatus, taskLoction and taskType are required keys, and a missing one throws
	 * JSONException.
	 */
	public static List<Task> parseList(String json) throws JSONException {
		JSONArray dataJsonArr = new JSONArray(json);
		List<Task> tasks = new ArrayList<Task>();
		for (int i = 0; i < dataJsonArr.length(); i++) {
			JSONObject dataDetailObj = (JSONObject) dataJsonArr.get(i);
			Task task = new Task();
			// Main is true only when the key exists with a non-null value equal to the text 1; a
			// missing key, JSON null or any other text gives false without throwing.
			task.setMain(dataDetailObj.isNull("isMain") == false && "1".equals(dataDetailObj.getString("isMain")));
			task.setTaskContent(dataDetailObj.getString("taskContent"));
			String sedDate = dataDetailObj.getString("sedDate");
			// Every T becomes a space, so yyyy-MM-ddTHH:mm:ss is kept at full length as yyyy-MM-dd
			// HH:mm:ss.
			sedDate = sedDate.replace("T", " ");
			// A missing tRowId makes getString throw, and the catch falls back to rowId. If both
			// keys are absent, the second JSONException escapes to the caller.
			try {
				task.setTaskId(dataDetailObj.getString("tRowId"));
			} catch (Exception e) {
				task.setTaskId(dataDetailObj.getString("rowId"));
			}
			task.setSedDate(sedDate);
			task.setTaskStatus(dataDetailObj.getString("taskStatus"));
			task.setTaskLoction(dataDetailObj.getString("taskLoction"));
			task.setTaskType(dataDetailObj.getString("taskType"));

			tasks.add(task);
		}
		return tasks;
	}

	/**
	 * Expects an object with a task object and an attachments array, both required. Unlike
	 * parseList, it reads the id only from rowId and also reads isAc.
	 */
	public static Task parseDetail(String json) throws JSONException {
		JSONObject dataJson = new JSONObject(json);
		// 当事件返回多张图时
		List<String> tasklisturl = new ArrayList<String>();
		JSONObject dataDetailObj = dataJson.getJSONObject("task");
		JSONArray jr = dataJson.getJSONArray("attachments");
		// Fields not read here, such as creatorId or street, keep their initial empty-string
		// defaults.
		Task task = new Task();
		task.setTaskContent(dataDetailObj.getString("taskContent"));
		task.setTaskId(dataDetailObj.getString("rowId"));
		task.setSedDate(dataDetailObj.getString("sedDate").replace("T", " "));
		task.setIsAc(dataDetailObj.getString("isAc"));
		task.setTaskStatus(dataDetailObj.getString("taskStatus"));
		task.setTaskLoction(dataDetailObj.getString("taskLoction"));
		task.setTaskType(dataDetailObj.getString("taskType"));
		task.setMain(dataDetailObj.isNull("isMain") == false && "1".equals(dataDetailObj.getString("isMain")));

		for (int i = 0; i < jr.length(); i++) {
			JSONObject jo = (JSONObject) jr.get(i);
			String attachmentName = jo.getString("fileName");
			String serverurl = jo.getString("serverLocation");
			// Takes the text after the last dot. A name with no dot yields the whole name because
			// lastIndexOf returns -1, so report.PNG gives PNG and notes gives notes.
			String endattachment = attachmentName.substring(attachmentName.lastIndexOf(".") + 1);
			String imageExtensions = "jpg|jpeg|png|gif|bmp|JPG|JPEG|PNG|GIF|BMP";
			String audioExtensions = "amr|AMR|MP3|mp3|WAV|wav";

			// Each extension must equal one pipe-separated entry, so upper-case forms only pass
			// because they are listed, and an empty extension passes neither check.
			if (("|" + imageExtensions + "|").contains("|" + endattachment + "|")) {

				// Image URLs keep attachment order, while each audio match overwrites voiceUrl, so
				// only the last audio attachment survives.
				tasklisturl.add(serverurl);
			}
			if (("|" + audioExtensions + "|").contains("|" + endattachment + "|")) {
				task.setVoiceUrl(serverurl);
			}
			// Runs on every pass with the same list object. With an empty attachments array it
			// never runs, and imgUrlList stays null.
			task.setImgUrlList(tasklisturl);
		}

		return task;
	}

	public  String getDtLine() {
		return dtLine;
	}

	public  void setDtLine(String dtLine) {
		this.dtLine = dtLine;
	}

	public  String getDtSite() {
		return dtSite;
	}

	public  void setDtSite(String dtSite) {
		this.dtSite = dtSite;
	}

	public  String getDtPort() {
		return dtPort;
	}

	public  void setDtPort(String dtPort) {
		this.dtPort = dtPort;
	}

	/**
	 * street, community and the case and appeal fields below are plain holders that neither parser
	 * fills. Their place in the class has no effect, since none of their initializers depends on
	 * another field.
	 */
	private String street = "";//街道

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getCommunity() {
		return community;
	}

	public void setCommunity(String community) {
		this.community = community;
	}

	private String community = "";//社区

	public String getItemSource() {
		return itemSource;
	}

	public void setItemSource(String itemSource) {
		this.itemSource = itemSource;
	}

	public String getItemLevel() {
		return itemLevel;
	}

	public void setItemLevel(String itemLevel) {
		this.itemLevel = itemLevel;
	}

	public String getAppealType() {
		return appealType;
	}

	public void setAppealType(String appealType) {
		this.appealType = appealType;
	}

	public String getCaseBtype() {
		return caseBtype;
	}

	public void setCaseBtype(String caseBtype) {
		this.caseBtype = caseBtype;
	}

	public String getCaseStype() {
		return caseStype;
	}

	public void setCaseStype(String caseStype) {
		this.caseStype = caseStype;
	}

	public String getCaseDtype() {
		return caseDtype;
	}

	public void setCaseDtype(String caseDtype) {
		this.caseDtype = caseDtype;
	}

	public String getAppealPeopleName() {
		return appealPeopleName;
	}

	public void setAppealPeopleName(String appealPeopleName) {
		this.appealPeopleName = appealPeopleName;
	}

	public String getAppealPhone() {
		return appealPhone;
	}

	public void setAppealPhone(String appealPhone) {
		this.appealPhone = appealPhone;
	}

	private String itemSource = "";//事件来源
	private String itemLevel = "";//事件级别
	private String appealType = "";//诉求类别
	private String caseBtype = "";//案件大类
	private String caseStype = "";//案件小类
	private String caseDtype = "";//案件细类

	private String appealPeopleName = "";//诉求人姓名
	private String appealPhone = "";//诉求人电话

}
