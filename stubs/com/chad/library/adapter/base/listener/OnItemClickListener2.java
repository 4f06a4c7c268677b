// Stand-in for BaseRecyclerViewAdapterHelper 2.x: only what this app calls.
package com.chad.library.adapter.base.listener;

public interface OnItemClickListener2<T> {
    void onItemClick(T item, int position);
}
