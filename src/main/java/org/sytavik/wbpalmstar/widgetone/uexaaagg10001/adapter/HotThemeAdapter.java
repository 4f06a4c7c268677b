/*
 * Shows hot-theme entries as rows. Each row has an icon drawn with rounded corners and a title
 * passed through StringUtils.getThemeStr. A click on the row root reports the row position and the
 * root's view id to an OnItemClickedWithIdListener. The row layout is set in the constructor for
 * the base adapter to inflate.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.lanlerio.model.entity.TopTipEntry;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.StringUtils;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.OnItemClickedWithIdListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

public class HotThemeAdapter extends BaseHKAdapter<TopTipEntry> {
    /**
     * Used without a null check when a row is clicked, so it must be non-null.
     */
    private OnItemClickedWithIdListener l;

    public HotThemeAdapter(Context context, List<TopTipEntry> list, OnItemClickedWithIdListener l) {
        super(context, list);
        mLayoutId = R.layout.home_item_hot_theme;
        this.l = l;
    }

    @Override
    protected void convert(HKViewHolder holder, TopTipEntry entry, final int position) {
        // The 16 dp corner radius is converted to pixels for the screen density before it is
        // handed to the rounding transform.
        ImageUtils.loadImgLocalWithRoundNoHead(mContext, entry.icon, (ImageView) holder.getView(R.id.iv_hot_theme),
                new Transformation[]{new GlideRoundTransform(mContext, ScreenUtils.dip2px(mContext, 16f))});
        holder.setText(R.id.tv_title_hot_theme, StringUtils.getThemeStr(entry.title));
        holder.getView(R.id.rl_root_hote_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root id goes with the position, so the listener can tell which view in the
                // row was clicked.
                HotThemeAdapter.this.l.onItemClickedWithId(position, R.id.rl_root_hote_theme);
            }
        });
    }
}
