package cn.dalravia.lqt.mvp.daily.processed;

import cn.dalravia.lqt.mvp.base.BaseView3;

/**
 * 历史审批页面
 */

public interface ProcessedView extends BaseView3 {

}
