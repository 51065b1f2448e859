/*
 * Serializable, field-only description of a case report: level, community, source, event time,
 * reporter, position, description, image path, case type and client type, all as public strings.
 */
package cn.dalravia.lqt.data.db.beans;

import java.io.Serializable;

public class ReportDataBean implements Serializable {

	public String caselevel; //案件等级
	public String community; //所属社区（用于处理部门显示）  新街道填写的是新街道id
	public String comptype; //案件来源
	public String eventdate; //案发时间 YYYYMMDD HH24:MI
	public String comppersonname; //举报人    如果存在案件记录在人表中的时候传递人表ID 新街道的人表ID是caseid
	public String compperson; //举报人    如果存在案件记录在人表中的时候传递人表ID 新街道的人表ID是caseid

	public String pos; //单位地址（GCJ-02坐标系）     如果存在案件记录在地址表中的时候传递地址表ID
	public String poscn; //单位地址cn     如果存在案件记录在地址表中的时候传递地址表ID
	public String description; //问题描述
	public String filepath;  //图片路径字段名
	public String casetypeid;  //案件类型id

	/**
	 * Unlike the collection beans, clientType has no default here, so it stays null unless the
	 * caller sets it.
	 */
	public String clientType;  //客户端类型


	/**
	 * Prints every field in declaration order; unset fields show as null.
	 */
	@Override
	public String toString() {
		return "ReportDataBean{" +
				"caselevel='" + caselevel + '\'' +
				", community='" + community + '\'' +
				", comptype='" + comptype + '\'' +
				", eventdate='" + eventdate + '\'' +
				", comppersonname='" + comppersonname + '\'' +
				", compperson='" + compperson + '\'' +
				", pos='" + pos + '\'' +
				", poscn='" + poscn + '\'' +
				", description='" + description + '\'' +
				", filepath='" + filepath + '\'' +
				", casetypeid='" + casetypeid + '\'' +
				", clientType='" + clientType + '\'' +
				'}';
	}
}
