// Stand-in for SwipeToLoadLayout 1.0.x: only what this app calls.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
