package com.galtenix.ui.widget.wheelview;

/**
 * Called when the wheel comes to rest on an item after the user turned it.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
