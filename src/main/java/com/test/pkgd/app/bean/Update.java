/*
 * Holds app update details read from one JSON object by fromJson: a numeric version code for
 * comparison, a display version name, a download location and a change log. Every field is filled
 * in one pass, and any failure throws before a bean is returned.
 */
package com.test.pkgd.app.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本更新实体类
 */
public class Update implements Serializable {

	public static final String CHARSET = "UTF-8";
	public static final String APP_NAME = "oschina";

	/**
	 * 版本号：0，1，2，3...
	 */
	private int versionCode;
	/**
	 * 版本名：2.2，2.2.1，2.2.2...
	 */
	private String versionName;
	/**
	 * 下载路径
	 */
	private String downloadUrl;
	/**
	 * 更新日志
	 */
	private String updateLog;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getUpdateLog() {
		return updateLog;
	}

	public void setUpdateLog(String updateLog) {
		this.updateLog = updateLog;
	}

	/**
	 * @Description 解析json数据
	 * @param jsonstr
	 * @return
	 * @throws JSONException
	 */
	public static Update fromJson(String jsonstr) throws JSONException {
		Update bean = new Update();

		JSONObject jsonObject = new JSONObject(jsonstr);
		bean.setDownloadUrl(jsonObject.getString("downloadUrl"));
		bean.setUpdateLog(jsonObject.getString("updateLog"));
		bean.setVersionCode(Integer.parseInt(jsonObject.getString("versionCode")));
		bean.setVersionName(jsonObject.getString("versionName"));

		return bean;
	}
}
