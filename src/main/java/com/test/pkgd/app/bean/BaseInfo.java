/*
 * BaseInfo is the shared list-row holder with a title, an operator name, an operator time, an
 * integer mobiletype code and location text. Subclasses fill these fields from JSON, and
 * GengZongInfo overrides the name and time getters to return labelled text.
 */
package com.test.pkgd.app.bean;

import java.io.Serializable;

public class BaseInfo implements Serializable {
	
	private String title;
	/**
	 * Public field, so direct access reads the stored value and bypasses any subclass override of
	 * getOpname.
	 */
	public String opname;
	private String optime;
	private int mobiletype;
	private String locationInfo;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOpname() {
		return opname;
	}
	public void setOpname(String opname) {
		this.opname = opname;
	}
	public String getOptime() {
		return optime;
	}
	public void setOptime(String optime) {
		this.optime = optime;
	}
	public int getMobiletype() {
		return mobiletype;
	}
	public void setMobiletype(int mobiletype) {
		this.mobiletype = mobiletype;
	}
	public String getLocationInfo() {
		return locationInfo;
	}
	public void setLocationInfo(String locationInfo) {
		this.locationInfo = locationInfo;
	}
	
	

}
