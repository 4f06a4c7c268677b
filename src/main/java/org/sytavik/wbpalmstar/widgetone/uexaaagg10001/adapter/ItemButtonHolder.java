/*
 * Holds the icon, label and button of one item_button row; ButterKnife.bind fills the three fields
 * through the matching binder while the holder is built.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ItemButtonHolder extends RecyclerView.ViewHolder {
    public ImageView icon;
    public TextView label;
    public Button btn;

    public ItemButtonHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
