/*
 * Report list view contract; it adds nothing to BaseView3.
 */
package cn.dalravia.lqt.mvp.event.reportlist;

import cn.dalravia.lqt.mvp.base.BaseView3;

public interface ReportListView extends BaseView3 {
}
