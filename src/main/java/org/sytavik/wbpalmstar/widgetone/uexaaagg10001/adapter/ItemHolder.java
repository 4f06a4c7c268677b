/*
 * Caches the child views of one row used by ItemAdapter, finding each by id once when the holder
 * is built, so fill callbacks can set them directly.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ItemHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rlReleaseDevice;
    public TextView data;
    public ImageView icon;
    public TextView label;
    public ImageView indicator;

    View bottomLine;
    public RelativeLayout rlLayout;

    View rightLine;
    View leftLine;
    public TextView noRead;

    public ImageView isSelect;

    /**
     * Lookups use findViewById, which returns null for an id absent from the inflated layout, so
     * with a custom layout some fields can be null. A view with a matching id but a different
     * class makes the cast throw.
     */
    public ItemHolder(View itemView) {
        super(itemView);
        data = (TextView) itemView.findViewById(R.id.data);
        icon = (ImageView) itemView.findViewById(R.id.icon);
        label = (TextView) itemView.findViewById(R.id.label);
        indicator = (ImageView) itemView.findViewById(R.id.indicator);

        bottomLine = itemView.findViewById(R.id.bottom_line);
        rlLayout = (RelativeLayout) itemView.findViewById(R.id.rl_container);

        rightLine = itemView.findViewById(R.id.right_line);
        leftLine = itemView.findViewById(R.id.left_line);
        noRead = (TextView) itemView.findViewById(R.id.tv_have_message_no_read);

        isSelect = (ImageView) itemView.findViewById(R.id.is_select);

        rlReleaseDevice = (RelativeLayout) itemView.findViewById(R.id.rl_release_device);
    }
}
