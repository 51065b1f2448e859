package cn.dalravia.lqt.data.beans2;

/**
 * 事件级别
 */
public class GetCaseGradeInfoBean extends BaseDataBean {
}
