/*
 * Wheel data for the consecutive integers minValue to maxValue inclusive, each formatted and
 * followed by an optional label.
 */
package com.renvitro.apps.weight.wheelview.adapter;

import android.content.Context;

/**
 * 从 minValue 到 maxValue 的数字，可指定格式（如 "%02d"）和后缀（如 "年"）
 */
public class NumericWheelAdapter implements WheelViewAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    private String label = "";

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    @Override
    public int getItemsCount() {
        // Example: 1 to 12 gives 12 items, and index 0 is the value 1.
        return maxValue - minValue + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // With format "%02d" and label "年", the value 5 shows as "05年". Without a format, the
        // plain decimal is used.
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }
}
