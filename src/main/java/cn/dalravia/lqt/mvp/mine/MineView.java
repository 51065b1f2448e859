/*
 * Callbacks the "mine" screen implements to display its four counters, in addition to those from
 * BaseView3.
 */
package cn.dalravia.lqt.mvp.mine;

import cn.dalravia.lqt.mvp.base.BaseView3;

public interface MineView extends BaseView3 {

    void setCollectionNum(StringBuilder num);

    void setPendingEventsNum(StringBuilder num);

    void setProcessedNum(StringBuilder num);

    void setReportEventsNum(StringBuilder num);

}
