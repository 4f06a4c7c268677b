/*
 * Renders followed-user items as BaseQuickAdapter rows, using the layout id given to the
 * constructor. Each row loads an image from host plus the item's image path, then fills in the
 * name, follower and content counts, and the description. Taps on ll_user and concern_status are
 * registered as child clicks, and the adapter's child-click listener receives them. The
 * concern_status icon is shown for status 0 and hidden for status 1.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.securitysdk.mallBean.CircleHomeBean;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.image.GlideRoundTransform;

public class UsersFocusAdapter extends BaseQuickAdapter<CircleHomeBean.ResultBean.DataBean.UsersFocusBean, BaseViewHolder> {

    /**
     * This prefix is placed before each item's image path, and the empty default leaves the path
     * unchanged. Rows already on screen keep their old URL until they are bound again.
     */
    private String host = "";


    private boolean isShowConcern = true;

    public UsersFocusAdapter(int itemLayoutId) {
        super(itemLayoutId);
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setShowConcern(boolean showConcern) {
        isShowConcern = showConcern;
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleHomeBean.ResultBean.DataBean.UsersFocusBean item) {
        ImageView iv_image_path = (ImageView) helper.getView(R.id.iv_image_path);
        // The image is center-cropped first and then given rounded corners by GlideRoundTransform
        // with 5. loading_bg is shown if the load fails. DiskCacheStrategy.ALL caches both the
        // source image and the transformed result.
        Glide.with(mContext)
                .load(host + item.getImage_path())
                .transform(new CenterCrop(mContext),
                        new GlideRoundTransform(mContext, 5))
                .error(R.drawable.loading_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(iv_image_path);
        // The counts are turned into strings with + "" because BaseViewHolder's setText overload
        // that takes an int reads it as a string resource id.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_concern_num, item.getConcern_num() + "")
                .setText(R.id.tv_content_num, item.getContent_num() + "")
                .setText(R.id.tv_desc, item.getDescription());

        // Taps on these two child views go to the adapter's item-child-click listener instead of
        // the item click listener.
        helper.addOnClickListener(R.id.ll_user)
                .addOnClickListener(R.id.concern_status);

        ImageView tvConcernStatus = (ImageView) helper.getView(R.id.concern_status);
        // A status other than 0 or 1 changes nothing, so the icon keeps the visibility left from
        // whichever item this recycled row showed before.
        if (item.getConcern_status() == 0) {
            tvConcernStatus.setVisibility(View.VISIBLE);
        } else if (item.getConcern_status() == 1) {
            tvConcernStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Status 0 shows education_attention in white on the circle_blue_bg drawable. Any other status
     * shows have_attention in grey_a0, and a background resource of 0 removes the background.
     */
    private void setConcernView(int concernStatus, TextView concernView) {
        if (concernStatus == 0) {
            concernView.setText(R.string.education_attention);
            concernView.setTextColor(Color.WHITE);
            concernView.setBackgroundResource(R.drawable.circle_blue_bg);
        } else {
            concernView.setText(R.string.have_attention);
            concernView.setTextColor(mContext.getResources().getColor(R.color.grey_a0));
            concernView.setBackgroundResource(0);
        }
    }
}
