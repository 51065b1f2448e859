/*
 * Reads the line number, carrier and SIM serial through the TelephonyManager obtained at
 * construction. getOperatorName maps the subscriber ID's prefix to a carrier name. The phone
 * number is also written to the app log.
 */
package com.test.app.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfo {
	private TelephonyManager telephonyManager;
	private String subscriberId;

	public PhoneInfo(Context context) {
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/*
	 * 获取手机号
	 */
	public String getPhoneNumber() {
		// This can return null when the SIM holds no number.
		String number = telephonyManager.getLine1Number();
		AppLogger.log("本机号码:--->" + number);
		return number;
	}

	/*
	 * 获取运营商
	 */
	public String getOperatorName() {
		// Returns null when the id is null or matches none of the listed prefixes.
		subscriberId = telephonyManager.getSubscriberId();
		System.out.println(subscriberId);
		if (subscriberId == null) {
			return null;
		}
		// The first five digits are the mobile country and network codes. For example, an id
		// starting with 46001 yields the second carrier name.
		if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
			return "中国移动";
		} else if (subscriberId.startsWith("46001")) {
			return "中国联通";
		} else if (subscriberId.startsWith("46003")) {
			return "中国电信";
		}
		return null;
	}

	/**
	 * 获取SIM卡的序列号
	 */
	public String getSimSerial() {
		return telephonyManager.getSimSerialNumber();
	}
}
