package com.galtenix.ui.widget.wheelview;

/**
 * The items of a WheelView; each is shown by its toString().
 */
public interface WheelAdapter {
    int getItemsCount();

    Object getItem(int index);

    int indexOf(Object o);
}
