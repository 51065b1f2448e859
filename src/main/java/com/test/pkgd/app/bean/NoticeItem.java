/*
 * Turns a JSON array of notice objects into NoticeItem beans, one per element and in array order.
 * The id, time, title and content fields start as empty strings, so a bean that was never filled
 * returns "" rather than null.
 */
package com.test.pkgd.app.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeItem {

	private String id="";
	private String time="";
	private String title="";
	private String content="";

	/**
	 * Every element must be an object that has all four keys. A missing key throws JSONException,
	 * which ends the whole parse with no partial list. An input of "[]" gives an empty list.
	 */
	public static List<NoticeItem> parseList(String json) throws JSONException {
		List<NoticeItem> list = new ArrayList<NoticeItem>();
		JSONArray jsonArray = new JSONArray(json);
        for (int a = 0; a < jsonArray.length(); a++) {
        	NoticeItem bean = new NoticeItem();
        	JSONObject jsonObj = jsonArray.getJSONObject(a);
			bean.setTitle(jsonObj.getString("title"));
			bean.setContent(jsonObj.getString("content"));
			bean.setTime(jsonObj.getString("time"));
			bean.setId(jsonObj.getString("id"));
        	list.add(bean);
        }
		return list;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
