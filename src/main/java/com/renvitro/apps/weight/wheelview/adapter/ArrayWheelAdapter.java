/*
 * Wheel data backed by an array. The count is its length, and each element's text is the element
 * itself if it is a CharSequence, else String.valueOf, so a null element shows "null".
 */
package com.renvitro.apps.weight.wheelview.adapter;

import android.content.Context;

/**
 * 数组中的各项
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= items.length) {
            return null;
        }
        T item = items[index];
        return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
    }
}
