/*
 * Shows theme choices as tiles, highlighting the tile at choosePosition and giving each tile's
 * image the click listener supplied by the caller. Each image's tag holds its position, so the one
 * shared listener can tell the tiles apart.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;

public class PbThemeAdapter extends BaseHKAdapter<String> {
    private View.OnClickListener mListener;
    private int choosePosition;
    private int[] RES = new int[]{R.drawable.icon_pb_theme1, R.drawable.icon_pb_theme2, R.drawable.icon_pb_theme3, R.drawable.icon_pb_theme4, R.drawable.icon_pb_theme5};

    public PbThemeAdapter(Context context, List<String> beans, View.OnClickListener onClick) {
        super(context, beans);
        mLayoutId = R.layout.item_pb_theme;
        mListener = onClick;
    }

    /**
     * Only stores the index; the highlight changes when rows are rebound.
     */
    public void setChoosePosition(int choosePosition) {
        this.choosePosition = choosePosition;
    }

    public int getChoosePosition() {
        return choosePosition;
    }

    @Override
    protected void convert(HKViewHolder holder, String bean, int position) {
        if (choosePosition == position) {
            holder.getView(R.id.ll_root_pb_theme).setBackgroundResource(R.color.libColorPrimary);
        } else {
            holder.getView(R.id.ll_root_pb_theme).setBackgroundResource(R.color.color_FFE6);
        }
        ImageView iv = (ImageView) holder.getView(R.id.iv_pb_theme);
        // The position indexes RES directly, and RES holds five drawables, so it covers positions
        // 0 to 4.
        iv.setImageResource(RES[position]);
        iv.setTag(position);
        iv.setOnClickListener(mListener);
    }
}
