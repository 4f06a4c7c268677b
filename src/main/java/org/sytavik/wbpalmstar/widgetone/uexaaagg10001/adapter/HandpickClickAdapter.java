/*
 * Binds article list items in a BaseQuickAdapter. Each item's image is loaded from HostImage plus
 * its image path with rounded corners, and its title, creation time, name and read count are
 * filled in.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

public class HandpickClickAdapter extends BaseQuickAdapter<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX, BaseViewHolder> {

    String HostImage;

    /**
     * Set this before items are bound, because convert puts it in front of every image path.
     */
    public void setHostImage(String hostImage) {
        this.HostImage = hostImage;
    }

    public HandpickClickAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDynamicBean.ResultBean.ArticleBean.ListBeanX item) {
        // GlideRoundTransform gets the context and 5, and loading_bg is shown if loading fails.
        Glide.with(mContext)
                .load(HostImage + item.getImage_path())
                .error(R.drawable.loading_bg)
                .transform(new GlideRoundTransform(mContext, 5))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into((ImageView) helper.getView(R.id.iv_image));

        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_create_time, item.getCreate_time())
                .setText(R.id.name, item.getName())
                .setText(R.id.tv_look_number, item.getLook_number() + "已读");
        // Clicks on ll_handick_item go to the adapter's item child click listener, not to its item
        // click listener.
        helper.addOnClickListener(R.id.ll_handick_item);


    }
}
