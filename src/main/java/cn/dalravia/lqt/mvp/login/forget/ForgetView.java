/*
 * Adds nothing of its own; showData and showMessage, which ForgetModel calls, come from BaseView3.
 */
package cn.dalravia.lqt.mvp.login.forget;

import cn.dalravia.lqt.mvp.base.BaseView3;

public interface ForgetView extends BaseView3 {

}
