/*
 * Navigator with no members of its own, so all of its behaviour comes from BaseNavigator.
 */
package cn.dalravia.lqt.mvp.router;

import cn.dalravia.lqt.mvp.base.BaseNavigator;

public class Navigator extends BaseNavigator {


}
