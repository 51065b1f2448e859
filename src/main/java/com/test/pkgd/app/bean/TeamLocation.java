/*
 * Holds one team member's reported position, identity and status, all as strings. parseList turns
 * a JSON array into a list of these beans with one bean per element. The JSON keys jd and wd are
 * kept in fields of the same names but are exposed through getLongitude and getLatitude. The class
 * is Serializable, so its field set and serialVersionUID together decide whether stored or passed
 * instances can be read back.
 */
package com.test.pkgd.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamLocation implements Serializable {

	/**
	 * Java serialization compares this id. Changing it makes instances serialized under the old id
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 用户ID
	 */
	private String userId;
	/**
	 * 用户姓名
	 */
	private String userName;
	/**
	 * 用户号码
	 */
	private String userNumber;
	/**
	 * 手机号码
	 */
	private String mobileNumber;
	/**
	 * 执法类型
	 */
	private String zfType;
	/**
	 * 执法状态
	 */
	private String zfStatus;
	/**
	 * 经度
	 */
	private String jd;
	/**
	 * 纬度
	 */
	private String wd;
	/**
	 * 位置
	 */
	private String userLocation;
	/**
	 * 记录时间
	 */
	private String recordDate;

	/**
	 * 个性签名
	 */
	private String signature;

	/**
	 * userExpressionNum and photoUrl are filled from the JSON keys of the same names and kept as
	 * raw strings, like every other field.
	 */
	private String userExpressionNum;

	private String photoUrl;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserNumber() {
		return userNumber;
	}

	public void setUserNumber(String userNumber) {
		this.userNumber = userNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getZfType() {
		return zfType;
	}

	public void setZfType(String zfType) {
		this.zfType = zfType;
	}

	public String getZfStatus() {
		return zfStatus;
	}

	public void setZfStatus(String zfStatus) {
		this.zfStatus = zfStatus;
	}

	/**
	 * The accessor names differ from the field and JSON key. Renaming the field does not change
	 * the key "jd" that parseList reads, and renaming the accessor does not change the field.
	 */
	public String getLongitude() {
		return jd;
	}

	public void setLongitude(String jd) {
		this.jd = jd;
	}

	/**
	 * Latitude is kept as a string in field wd, read from JSON key "wd". Callers must parse it
	 * themselves before doing any numeric use.
	 */
	public String getLatitude() {
		return wd;
	}

	public void setLatitude(String wd) {
		this.wd = wd;
	}

	public String getUserLocation() {
		return userLocation;
	}

	public void setUserLocation(String userLocation) {
		this.userLocation = userLocation;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public String getUserExpressionNum() {
		return userExpressionNum;
	}

	public void setUserExpressionNum(String userExpressionNum) {
		this.userExpressionNum = userExpressionNum;
	}

	public String getPhotoUrl() {
		return photoUrl;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}

	/**
	 * Each of the 13 keys must be present in every element, otherwise getString throws
	 * JSONException and the whole call fails with no partial list. An empty array gives an empty
	 * list.
	 */
	public static List<TeamLocation> parseList(String json) throws JSONException {
		List<TeamLocation> lis = new ArrayList<>();

		JSONArray jsonArray = new JSONArray(json);
		for (int i = 0; i < jsonArray.length(); i++) {
			// The element is cast directly. A non-object element therefore throws
			// ClassCastException rather than JSONException, which callers that catch only
			// JSONException will not handle.
			JSONObject object = (JSONObject) jsonArray.get(i);
			TeamLocation bean = new TeamLocation();
			bean.setLongitude(object.getString("jd"));
			bean.setMobileNumber(object.getString("mobileNumber"));
			bean.setPhotoUrl(object.getString("photoUrl"));
			bean.setRecordDate(object.getString("recordDate"));
			bean.setUserId(object.getString("userId"));
			bean.setUserLocation(object.getString("userLocation"));
			bean.setUserName(object.getString("userName"));
			bean.setUserNumber(object.getString("userNumber"));
			bean.setZfStatus(object.getString("zfStatus"));
			bean.setLatitude(object.getString("wd"));
			bean.setZfType(object.getString("zfType"));
			bean.setSignature(object.getString("signature"));
			bean.setUserExpressionNum(object.getString("userExpressionNum"));

			lis.add(bean);
		}

		return lis;
	}

}
