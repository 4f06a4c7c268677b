/*
 * A message center view exposes a comment icon, a RecyclerView and a tip icon; it declares no
 * callbacks.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

public interface IMessageCenterView extends IBaseView {
    ImageView getIvComment();

    RecyclerView getRv();

    ImageView getTipMessage();
}
