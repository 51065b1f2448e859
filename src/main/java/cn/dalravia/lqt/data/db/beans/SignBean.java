/*
 * Serializable sign-in record pairing a date with its flag string; the no-argument constructor
 * leaves both null.
 */
package cn.dalravia.lqt.data.db.beans;

import java.io.Serializable;

public class SignBean implements Serializable {

	public String date;//签到日期
	/**
	 * 签到标记
	 * 0：未签到
	 * 1：已签到（补签）
	 * 2：已签到（主动签到）
	 */
	public String isselct;

	public SignBean() {
	}

	public SignBean(String date, String isselct) {
		this.date = date;
		this.isselct = isselct;
	}
}
