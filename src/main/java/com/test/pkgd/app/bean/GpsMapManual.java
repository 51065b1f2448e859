/*
 * Holds one manually recorded GPS map entry as strings and builds lists of them from JSON array
 * text. parseJsonList reads each element as an object, copies eight keyed string values into a new
 * instance through its setters, and keeps the array order in the returned list.
 */
package com.test.pkgd.app.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GpsMapManual implements Serializable {

	private String rowId;
	private String recordDate;
	private String jd;
	private String wd;
	private String jpJd;
	private String jpWd;
	private String jpFlag;
	private String location;


	public String getRowId() {
		return rowId;
	}

	public void setRowId(String rowId) {
		this.rowId = rowId;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getJd() {
		return jd;
	}

	public void setJd(String jd) {
		this.jd = jd;
	}

	public String getWd() {
		return wd;
	}

	public void setWd(String wd) {
		this.wd = wd;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getJpJd() {
		return jpJd;
	}

	public void setJpJd(String jpJd) {
		this.jpJd = jpJd;
	}

	public String getJpWd() {
		return jpWd;
	}

	public void setJpWd(String jpWd) {
		this.jpWd = jpWd;
	}

	public String getJpFlag() {
		return jpFlag;
	}

	public void setJpFlag(String jpFlag) {
		this.jpFlag = jpFlag;
	}

	/**
	 * Throws JSONException if the text is not a JSON array or if any element lacks one of the
	 * eight keys. An empty array yields an empty list.
	 */
	public static List<GpsMapManual> parseJsonList(String json) throws JSONException {
		List<GpsMapManual> listGpsMapManual = new ArrayList<GpsMapManual>();
		JSONArray dataJsonArr;
		
		dataJsonArr = new JSONArray(json);
		
		for (int i = 0; i < dataJsonArr.length(); i++) {
			GpsMapManual gpsMapManual = new GpsMapManual();
			// The cast assumes every element is an object; any other element type raises
			// ClassCastException instead of JSONException.
			JSONObject tempJo = (JSONObject) dataJsonArr.get(i);
			
			gpsMapManual.setJd(tempJo.getString("jd"));
			gpsMapManual.setJpFlag(tempJo.getString("jpFlag"));
			gpsMapManual.setJpWd(tempJo.getString("jpWd"));
			gpsMapManual.setJpJd(tempJo.getString("jpJd"));
			gpsMapManual.setLocation(tempJo.getString("location"));
			String dateStr = tempJo.getString("recordDate");
			// Every T becomes a space, so a value shaped yyyy-MM-ddTHH:mm:ss is stored as
			// yyyy-MM-dd HH:mm:ss at its full length.
			gpsMapManual.setRecordDate(dateStr.replace("T", " "));
			gpsMapManual.setRowId(tempJo.getString("rowId"));
			gpsMapManual.setWd(tempJo.getString("wd"));
			
			listGpsMapManual.add(gpsMapManual);

		}

		return listGpsMapManual;

	}
	
	
}
