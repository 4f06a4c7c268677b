/*
 * RecyclerView holder that caches its child views by id, so findViewById runs once per view per
 * holder, plus a helper that sets text on a cached TextView.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public final class HKViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews;  //用户存储View

    public HKViewHolder(View itemView) {
        super(itemView);
        this.mViews = new SparseArray<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // A null from findViewById is stored too, and get then returns null again, so a missing id
        // is searched on every call.
        View view = mViews.get(viewId);
        if (view == null) {  //先从缓存中取得VIew，取不到再通过findViewbyId实例化
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String value) {
        TextView view = (TextView) getView(viewId);
        view.setText(value);
    }

}
