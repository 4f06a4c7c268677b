// Stand-in for BaseRecyclerViewAdapterHelper 2.x: only what this app calls.
package com.chad.library.adapter.base.listener;

import android.view.View;

public interface OnItemClickedListener3<T> {
    void onItemClick(T item, int position, View view);
}
