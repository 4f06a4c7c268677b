/*
 * Binds each image URL of a post to a rounded, center-cropped thumbnail and opens an image viewer
 * route with the whole list when one is tapped. Sizing depends on the mode: horizontal mode uses
 * fixed 76dp squares; otherwise a single image gets 200dp and several images get full width at
 * 114dp tall.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

public class DynamicImgAdapter extends BaseHKAdapter<String> {
    /**
     * Chooses the horizontal sizing; it can only be set through the package-private constructor or
     * setter, so the public constructor leaves it false.
     */
    private boolean mShowHorizontal;

    public DynamicImgAdapter(Context context, List<String> datas) {
        super(context, datas);
        mLayoutId = R.layout.home_item_baby_circle_img;
    }
    DynamicImgAdapter(Context context, List<String> datas, boolean showHorizontal) {
        super(context, datas);
        mLayoutId = R.layout.home_item_baby_circle_img;
        this.mShowHorizontal = showHorizontal;
    }

    void setmShowHorizontal(boolean mShowHorizontal) {
        this.mShowHorizontal = mShowHorizontal;
    }

    @Override
    protected void convert(HKViewHolder holder, final String bean, int position) {
        // Returns before touching the view, so a recycled row keeps its previous image and click
        // listener.
        if (TextUtils.isEmpty(bean)) {
            return;
        }

        ImageView iv_baby_circle_img = holder.getView(R.id.iv_baby_circle_img);
        // The cast requires the image to be the item root inside a RecyclerView; other parent
        // params would throw a ClassCastException.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) iv_baby_circle_img.getLayoutParams();
        if (mShowHorizontal) {
            iv_baby_circle_img.setLayoutParams(new RecyclerView.LayoutParams(ScreenUtils.dip2px(mContext, 76f), ScreenUtils.dip2px(mContext, 76f)));
        } else {
            // The size of the whole list decides the layout, not this position, so all images of a
            // multi-image post share the 114dp height.
            if (mDatas.size() == 1) {
                layoutParams.width = ScreenUtils.dip2px(mContext, 200f);
                layoutParams.height = ScreenUtils.dip2px(mContext, 200f);
                iv_baby_circle_img.setLayoutParams(layoutParams);
            } else {
                iv_baby_circle_img.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(mContext, 114f)));
            }
        }

        // CenterCrop runs before the 5-radius rounding, so the corners are rounded on the final
        // cropped shape.
        Glide.with(mContext)
                .load(bean)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.bg_load_fail_photo)
                .error(R.drawable.bg_load_fail_photo)
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                .into(iv_baby_circle_img);
        iv_baby_circle_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    Intent intent = Routers.resolve(mContext, "SecurityGuard://lookthrough/imgs");

                    // The whole list is sent, not just the tapped image, and the cast requires
                    // mDatas to be an ArrayList.
                    intent.putStringArrayListExtra("imgs", (ArrayList<String>) mDatas);
                    mContext.startActivity(intent);
                } else {
                    LogUtils.i("bean=" + bean);
                }
            }
        });
    }
}
