/*
 * RecyclerView holder with one label TextView, which ButterKnife fills through
 * TitleHolder$$ViewBinder during construction.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

public class TitleHolder extends RecyclerView.ViewHolder {
    public TextView label;

    public TitleHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
