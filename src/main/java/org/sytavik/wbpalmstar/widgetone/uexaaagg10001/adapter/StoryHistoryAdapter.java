/*
 * Fills rows from a list of BedStoryEntry items with a square, rounded cover image, a name, a
 * description and a set count, using the home_item_find layout. Taps on a row's root view go to
 * the listener together with that view's id, so one listener can tell which view was hit.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.lanlerio.model.entity.BedStoryEntry;
import com.lanlerio.util.ScreenUtils;

import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.OnItemClickedWithIdListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

public class StoryHistoryAdapter extends BaseHKAdapter<BedStoryEntry> {

    private OnItemClickedWithIdListener mOnItemClickedListener;

    public StoryHistoryAdapter(Context context, List<BedStoryEntry> interests,
                               OnItemClickedWithIdListener onItemClickedListener) {
        super(context, interests);
        // Every row uses the home_item_find layout.
        mLayoutId = R.layout.home_item_find;
        mOnItemClickedListener = onItemClickedListener;
    }

    @Override
    protected void convert(HKViewHolder holder, final BedStoryEntry item, final int position) {
        holder.getView(R.id.root_item_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps are ignored.
                if (mOnItemClickedListener != null)
                    mOnItemClickedListener.onItemClickedWithId(position, R.id.root_item_find);
            }
        });

        holder.getView(R.id.divier_find).setVisibility(View.VISIBLE);

        ImageView ivFind = (ImageView) holder.getView(R.id.iv_item_find);

        View rlFind = holder.getView(R.id.rl_content);

        LinearLayout.LayoutParams lpFind = (LinearLayout.LayoutParams) rlFind.getLayoutParams();
        // Forces the image container to a 70 dp square on each bind, converted to pixels for the
        // device's density.
        lpFind.width = lpFind.height = ScreenUtils.dip2px(mContext, 70.0F);
        rlFind.setLayoutParams(lpFind);

        // Loads the cover as a bitmap and caches the transformed result on disk. The same drawable
        // serves as both placeholder and error image. FitCenter runs before GlideRoundTransform,
        // so the corners are rounded on the already fitted image.
        Glide.with(mContext)
                .load(item.icon_path)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_error_rectangle)
                .error(R.drawable.icon_error_rectangle)
                .transform(new BitmapTransformation[]{new FitCenter(mContext), new GlideRoundTransform(mContext)})
                .into(ivFind);

        holder.setText(R.id.tv_name_item_find, item.name);

        holder.setText(R.id.tv_desc_item_find, item.desc);

        // album_deatil_tab1 is a format pattern that takes the set count as a string; for example,
        // sets 12 passes "12".
        holder.setText(R.id.tv_sets_item_find,
                String.format(Locale.getDefault(),
                        mContext.getResources().getString(R.string.album_deatil_tab1),
                        String.valueOf(item.sets)));
    }
}
