/*
 * Marks the view role for the collection screen and adds nothing to BaseView3.
 */
package cn.dalravia.lqt.mvp.collection.list;

import cn.dalravia.lqt.mvp.base.BaseView3;

public interface CollectionListView extends BaseView3 {
}
