package cn.dalravia.lqt.mvp.daily.pending;

import cn.dalravia.lqt.mvp.base.BaseNavigator;

/**
 * 待审批页面
 */

public class PendingPresenter extends BaseNavigator {

}
