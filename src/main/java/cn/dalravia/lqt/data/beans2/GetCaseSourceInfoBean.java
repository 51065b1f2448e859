package cn.dalravia.lqt.data.beans2;

/**
 * 事件来源
 */
public class GetCaseSourceInfoBean extends BaseDataBean {
}
