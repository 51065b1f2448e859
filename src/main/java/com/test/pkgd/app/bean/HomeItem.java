/*
 * Plain serializable holder for one home entry, pairing a name and a nullable Integer id with int
 * ico, type and fragment values and url and activity strings. It has no logic beyond getters and
 * setters, and the int fields stay 0 until set.
 */
package com.test.pkgd.app.bean;

import java.io.Serializable;

public class HomeItem implements Serializable {
	private Integer id;
	private String name;
	private int ico;
	private int type;
	private String url;
	private int fragment;
	private String activity;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIco() {
		return ico;
	}

	public void setIco(int ico) {
		this.ico = ico;
	}

	public int getFragment() {
		return fragment;
	}

	public void setFragment(int fragment) {
		this.fragment = fragment;
	}

	public String getActivity() {
		return activity;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

}
