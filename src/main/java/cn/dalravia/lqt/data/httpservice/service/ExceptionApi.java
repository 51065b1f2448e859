package cn.dalravia.lqt.data.httpservice.service;

public class ExceptionApi extends RuntimeException {
	private String code;

	private String msg;

	public ExceptionApi(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
