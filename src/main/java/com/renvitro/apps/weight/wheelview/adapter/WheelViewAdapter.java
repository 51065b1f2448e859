/*
 * Data WheelView reads: the item count and the text for an index. A null text leaves that row
 * blank.
 */
package com.renvitro.apps.weight.wheelview.adapter;

/**
 * 滚轮的数据
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
