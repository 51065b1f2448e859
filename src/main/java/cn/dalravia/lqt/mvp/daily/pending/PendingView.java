package cn.dalravia.lqt.mvp.daily.pending;

import cn.dalravia.lqt.mvp.base.BaseView3;

/**
 * 待审批页面
 */

public interface PendingView extends BaseView3 {

}
