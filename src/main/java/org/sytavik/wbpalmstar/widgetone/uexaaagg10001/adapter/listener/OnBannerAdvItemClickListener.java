/*
 * Reports a click on a banner item, with its position and view.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener;

import android.view.View;

public interface OnBannerAdvItemClickListener {
    void onBannerItemClicked(int position, View view);
}
