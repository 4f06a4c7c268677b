/*
 * Fills one home_item_find item per resource entry: a click on the item root reports its position
 * to the listener, and the divider under the last item is hidden. The icon URL is chosen from the
 * entry's level and type and loaded through Glide, then name, description and sets count are set.
 * When a resized icon fails to load, the listener in loadImage retries with the raw icon_path.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lanlerio.securitysdk.model.FindSectionEntry;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.StringUtils;

import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.OnItemClickedWithIdListener;

public class FindAdapter extends BaseHKAdapter<FindSectionEntry.ResourceEntry> {

    /**
     * May be null, in which case item clicks do nothing.
     */
    private OnItemClickedWithIdListener mOnItemClickedListener;

    public FindAdapter(Context ctx, List<FindSectionEntry.ResourceEntry> datas, OnItemClickedWithIdListener l) {
        super(ctx, datas);

        mLayoutId = R.layout.home_item_find;
        mOnItemClickedListener = l;
    }

    @Override
    protected void convert(HKViewHolder holder, final FindSectionEntry.ResourceEntry bean, final int position) {

        // The listener gets the position passed to convert plus the root's view id, so one
        // callback can tell clicked views apart.
        holder.getView(R.id.root_item_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickedListener != null) {
                    mOnItemClickedListener.onItemClickedWithId(position, R.id.root_item_find);
                }
            }
        });

        // Only the final entry loses its divider: with five entries, position 4 is GONE and
        // positions 0 to 3 are VISIBLE. Both branches set the visibility so a view bound earlier
        // as the last item does not keep GONE.
        if (position == mDatas.size() - 1) {
            holder.getView(R.id.divier_find).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.divier_find).setVisibility(View.VISIBLE);
        }

        ImageView iv = (ImageView) holder.getView(R.id.iv_item_find);

        View rlContent = holder.getView(R.id.rl_content);
        // Any entry whose type is not 1 gets a square 70dp content box, converted to pixels by
        // ScreenUtils.dip2px.
        if (bean.type != 1) {
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
            int iconSize = ScreenUtils.dip2px(mContext, 70);
            llp.width = iconSize;
            llp.height = iconSize;
            rlContent.setLayoutParams(llp);
        }

        String url;
        // Type 1 entries not at level 1 request a 170 by 100 variant through
        // StringUtils.getSizeImageUrl, and all others use icon_path unchanged.
        if (bean.level != 1 && bean.type == 1) {
            url = StringUtils.getSizeImageUrl(bean.icon_path, 170, 100);
        } else {
            url = bean.icon_path;
        }

        loadImage(bean, iv, url);

        holder.setText(R.id.tv_name_item_find, bean.name);
        holder.setText(R.id.tv_desc_item_find, bean.desc);
        holder.setText(R.id.tv_sets_item_find, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.album_deatil_tab1), String.valueOf(bean.sets)));

    }

    /**
     * Loads url as a bitmap into iv, with icon_error_rectangle as both placeholder and error
     * image, and keeps the transformed result in the disk cache.
     */
    private void loadImage(final FindSectionEntry.ResourceEntry bean, final ImageView iv, String url) {
        Glide.with(mContext).load(url)
                .asBitmap()
                .listener(new RequestListener<String, Bitmap>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                        // This repeats the level and type test from convert, so only a failed
                        // resized URL falls back to icon_path. The fallback request has no
                        // listener and is not retried.
                        if (bean.level != 1 && bean.type == 1) {
                            Glide.with(mContext).load(bean.icon_path)
                                    .asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                    .skipMemoryCache(false)
                                    .placeholder(R.drawable.icon_error_rectangle)
                                    .error(R.drawable.icon_error_rectangle)
                                    .into(iv);
                        }

                        // Returning true tells Glide the failure is handled, so Glide does not
                        // apply the error drawable itself.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // Returning false lets Glide put the loaded bitmap into iv as usual.
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .skipMemoryCache(false)
                .placeholder(R.drawable.icon_error_rectangle)
                .error(R.drawable.icon_error_rectangle)
                .into(iv);
    }

}
