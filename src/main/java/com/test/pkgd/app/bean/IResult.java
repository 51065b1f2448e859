/*
 * Carries a result code, a reason text, an untyped payload and two counters as one serializable
 * reply. The code, message and data accessors are second names for result, reason and obj, so
 * writing through either pair changes the same field.
 */
package com.test.pkgd.app.bean;

import java.io.Serializable;

public class IResult<T> implements Serializable {
	
	
	public IResult() {
	}

	public IResult(int result, String reason) {
		this.result = result;
		this.reason = reason;
	}

	public static final String  ENCODING = "UTF-8";
   public static final String APP_KEY="CHANGEME";

	/**
	 * Starts at 1, so a result built with the no-argument constructor reports success from
	 * isSuccess until it is set otherwise.
	 */
	private int result = 1;

	private String reason;
	private Object obj;
	private int freshDataNum = 0;
	private int catchDataNum = 0;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public int getFreshDataNum() {
		return freshDataNum;
	}

	public void setFreshDataNum(int freshDataNum) {
		this.freshDataNum = freshDataNum;
	}

	public int getCatchDataNum() {
		return catchDataNum;
	}

	public void setCatchDataNum(int catchDataNum) {
		this.catchDataNum = catchDataNum;
	}

	/**
	 * 如果result大于等于1 返回true 否则返回false
	 */
	public int getCode() { return result; }
	public void setCode(int code) { this.result = code; }
	public String getMessage() { return reason; }
	public void setMessage(String message) { this.reason = message; }
	public Object getData() { return obj; }
	public void setData(Object data) { this.obj = data; }

	/**
	 * Any result of 1 or above counts as success; for example, 0 or -1 gives false.
	 */
	public boolean isSuccess() {
		return result >= 1;
	}

}
