/*
 * Holds one team member for a contact list. parseList fills the identity, organisation, phone and
 * zw fields from a JSON array and stores the JSON photoUrl value as uhead. parseList never sets
 * sortLetters, lat or lng, so they stay null until a caller sets them.
 */
package com.test.pkgd.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团队成员实体类
 */
public class TeamUser implements Serializable {

	public static final String CHARSET = "UTF-8";
	public final static String SECRET_KEY = "YOUR_SECRET_KEY";

	private String userId;
	private String userName;
	private String orgname;
	private String orgType;
	private String mobileNumber;
	private String zw;
	/**
	 * lat and lng are not read by parseList. A bean built from JSON returns null from getLat and
	 * getLng.
	 */
	private String lat;
	private String lng;
	private String uhead;

	/**
	 * parseList leaves this field null, so any sorting by it needs the value set after parsing.
	 */
	private String sortLetters; // 显示数据拼音的首字母

	public String getUserName() {
		return userName;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getOrgname() {
		return orgname;
	}

	public void setOrgname(String orgname) {
		this.orgname = orgname;
	}

	public String getOrgType() {
		return orgType;
	}

	public void setOrgType(String orgType) {
		this.orgType = orgType;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getZw() {
		return zw;
	}

	public void setZw(String zw) {
		this.zw = zw;
	}

	public String getUhead() {
		return uhead;
	}

	public void setUhead(String uhead) {
		this.uhead = uhead;
	}

	/**
	 * The array is parsed before the list is created, so malformed JSON throws before any work is
	 * done. A non-object element throws ClassCastException at the cast, and a missing key throws
	 * JSONException. Either one aborts the whole list.
	 */
	public static List<TeamUser> parseList(String json) throws JSONException {

		JSONArray jsonArray = new JSONArray(json);
		List<TeamUser> lis = new ArrayList<TeamUser>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = (JSONObject) jsonArray.get(i);
			TeamUser bean = new TeamUser();

			bean.setUserName(jsonObject.getString("userName"));
			bean.setMobileNumber(jsonObject.getString("mobileNumber"));
			bean.setOrgname(jsonObject.getString("orgname"));
			bean.setUserId(jsonObject.getString("userId"));
			bean.setOrgType(jsonObject.getString("orgType"));
			bean.setZw(jsonObject.getString("zw"));
			// The photoUrl string is stored in uhead exactly as read. No decoding or encoding
			// happens here, whatever the local variable's name suggests.
			String encodeUrl = jsonObject.getString("photoUrl");
			bean.setUhead(encodeUrl);
			lis.add(bean);
		}
		return lis;
	}

}
