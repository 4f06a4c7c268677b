package com.galtenix.ui.widget.wheelview;

import java.util.Locale;

/**
 * The numbers min..max, each formatted with the given pattern, e.g. "%02d" shows 7 as "07". Item
 * i is the number min + i.
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public Object getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return "";
        }
        return String.format(Locale.getDefault(), format, minValue + index);
    }

    @Override
    public int indexOf(Object o) {
        for (int i = 0; i < getItemsCount(); i++) {
            if (getItem(i).equals(o)) {
                return i;
            }
        }
        return -1;
    }
}
