package cn.dalravia.lqt.data.beans2;

/**
 * 民意诉求类型
 */
public class GetAppealInfoBean extends BaseDataBean {
}
