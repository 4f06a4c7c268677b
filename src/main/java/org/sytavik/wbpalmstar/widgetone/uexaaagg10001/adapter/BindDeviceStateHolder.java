/*
 * Holds three text views, for the device id, its data and a label, looked up once from the row
 * layout so binding code can set them directly.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class BindDeviceStateHolder extends RecyclerView.ViewHolder {
    public TextView did;
    public TextView data;
    public TextView label;


    /**
     * The views are found by id when the holder is built, so the row layout must contain tv_did,
     * data and label.
     */
    public BindDeviceStateHolder(View itemView) {
        super(itemView);
        did = (TextView) itemView.findViewById(R.id.tv_did);
        data = (TextView) itemView.findViewById(R.id.data);
        label = (TextView) itemView.findViewById(R.id.label);
    }


}
