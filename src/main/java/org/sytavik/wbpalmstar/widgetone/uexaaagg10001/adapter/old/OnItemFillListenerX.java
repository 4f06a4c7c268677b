/*
 * Lets ItemAdapterX hand holder creation and per-position binding to its caller.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old;

import android.view.View;

public interface OnItemFillListenerX<ItemHolder> {
    ItemHolder createViewHolder(View itemView);
    void fillItem(ItemHolder view, int position);
}
