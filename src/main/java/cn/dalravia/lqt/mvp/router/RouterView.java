/*
 * View side of RouterPresenter, adding nothing to BaseView3.
 */
package cn.dalravia.lqt.mvp.router;

import cn.dalravia.lqt.mvp.base.BaseView3;

public interface RouterView extends BaseView3 {

}
