/*
 * Lists activity entries with an image, a description and an ended or ongoing marker, and opens a
 * web page for an entry when it is tapped. Image and link addresses are built from templates set
 * through setHost and setLinkUrl, in which "{id}" is replaced by the entry id. Both templates are
 * read again on every bind and every tap.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.securitysdk.mallBean.HomeDynamicBean;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.SPCommonWebActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

public class NewActivityAdapter extends BaseQuickAdapter<HomeDynamicBean.ResultBean.ActivityBean.ListBean, BaseViewHolder> {
    /**
     * Link template; "{id}" is swapped for the entry id on each tap, and an unset template yields
     * an empty address.
     */
    String linkUrl = "";
    String host;
    boolean useHost;
    public NewActivityAdapter(int layoutResId) {
        super(layoutResId);

    }

    public void setLinkUrl(String url){
        linkUrl = url;
    }

    public void setHost(String host, Boolean useHost){
        this.host = host;
        this.useHost = useHost;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeDynamicBean.ResultBean.ActivityBean.ListBean item) {
        //  设置图片
        ImageView ivImage = helper.getView(R.id.iv_image);
        ImageView iv_isend = helper.getView(R.id.iv_isend);
        ImageView iv_shape = helper.getView(R.id.iv_shape);
        String url = "";
        // With useHost, the image path is appended to host as it is, or the address is left empty
        // if host is null; otherwise host is a template. Example: host "a/{id}/", id 7 and image
        // "x.png" give "a/7/x.png".
        if(useHost){
            if(host!=null)
                url = host+item.getImage();
        }
        else
            url = host.replace("{id}",item.getId()+"")+item.getImage();
        // Glide runs only for a non-empty image path; it center-crops the image, rounds the
        // corners by 5 and falls back to the lunbo drawable on error.
        if(!TextUtils.isEmpty(item.getImage())) {
            Glide.with(mContext)
                    .load(url)
                    .error(R.drawable.lunbo)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new BitmapTransformation[]{new CenterCrop(mContext), new GlideRoundTransform(mContext, 5)})
                    .into(ivImage);

        }
        //  设置标题
        helper.setText(R.id.tv_describe, item.getDescribe());
        helper.getView(R.id.ll_newactivity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String s = linkUrl.replace("{id}", item.getId()+"");
                //  打开url连接
                Intent intent = new Intent(mContext,SPCommonWebActivity.class);
                intent.putExtra("H5Url",s);
                mContext.startActivity(intent);

            }
        });
        // An is_end of 1 shows the end icon with the overlay shape; any other value shows the
        // ongoing icon and hides the overlay.
        if (item.getIs_end()==1){
            iv_isend.setImageResource(R.drawable.icon_end);
            iv_shape.setVisibility(View.VISIBLE);
        }else {
            iv_shape.setVisibility(View.GONE);
            iv_isend.setImageResource(R.drawable.icon_ongoing);
        }
    }
}
