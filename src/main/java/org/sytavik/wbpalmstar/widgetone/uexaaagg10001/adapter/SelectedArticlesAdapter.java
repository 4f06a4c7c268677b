/*
 * Binds article list rows for BaseQuickAdapter. Each row loads its picture through Glide from host
 * plus the item's image path. It then fills the title, name, creation time and read count, and
 * registers the article area for child-click callbacks.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

public class SelectedArticlesAdapter extends BaseQuickAdapter<HomeDynamicBean.ResultBean.ArticleBean.ListBeanX, BaseViewHolder> {
    public SelectedArticlesAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Prepended to every image path at bind time, so changing it affects only rows bound
     * afterwards.
     */
    String host = "";

    public void setHostImage(String host) {
        this.host = host;
    }

    int allCheck = 0;

    public void setAllCheck(int allCheck) {
        this.allCheck = allCheck;
    }

    int showDeleta = 0;

    public void setShowDeleta(int showDeleta) {
        this.showDeleta = showDeleta;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeDynamicBean.ResultBean.ArticleBean.ListBeanX item) {
        // Center-crops first, then rounds the corners, and caches the transformed result on disk.
        // The placeholder shows until loading finishes.
        Glide.with(mContext)
                .load(host + item.getImage_path())
                .transform(new CenterCrop(mContext), new GlideRoundTransform(mContext, 5))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .placeholder(R.drawable.loading_bg)
                .into(((ImageView) helper.getView(R.id.iv_image_path)));
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_create_time, item.getCreate_time())
                .setText(R.id.tv_look_number, item.getLook_number() + "已读");
        // Clicks on ll_articles go to the adapter's child-click listener, not its item-click
        // listener.
        helper.addOnClickListener(R.id.ll_articles);
    }
}
