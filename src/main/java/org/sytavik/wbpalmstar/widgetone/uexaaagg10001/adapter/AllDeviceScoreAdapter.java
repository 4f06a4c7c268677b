/*
 * Lists every device of one family with its nickname, score and avatar, and marks the device whose
 * did matches the one given as current. It relies on BaseHKAdapter for inflating
 * R.layout.account_item_all_device_score and for handing each entry to convert.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlerio.securitysdk.response.JfcxResponse;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.CircleImageView;

/**
 * Function: 所有某家人下面的所有设备
 */

public class AllDeviceScoreAdapter extends BaseHKAdapter<JfcxResponse.DeviceScoreEntry> {

    /**
     * This value is compared with equals on each bind, so it must not be null.
     */
    private String mCurrentdid;

    public AllDeviceScoreAdapter(Context context, List<JfcxResponse.DeviceScoreEntry> datas, String currentdid) {
        super(context, datas);
        mLayoutId = R.layout.account_item_all_device_score;
        mCurrentdid = currentdid;
    }

    @Override
    protected void convert(HKViewHolder holder, JfcxResponse.DeviceScoreEntry deviceScoreEntry, int position) {
        // The bottom separator is hidden only on the last row, so there is no divider under the
        // list's end.
        if (position == (mDatas.size() - 1)) {
            holder.getView(R.id.v_all_device_score_bottom).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.v_all_device_score_bottom).setVisibility(View.VISIBLE);
        }
        if (mCurrentdid.equals(deviceScoreEntry.did)) {
            holder.setText(R.id.tv_current, mContext.getString(R.string.current_device));
        } else {
            holder.setText(R.id.tv_current, "");
        }
        holder.setText(R.id.tv_all_score_nickname, deviceScoreEntry.nickname);
        holder.setText(R.id.tv_all_score_score, deviceScoreEntry.sc);
        // The avatar is cached in memory and on disk. The default head image stands in while
        // loading and when loading fails.
        Glide.with(mContext)
                .load(deviceScoreEntry.local)
                .asBitmap()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.chat_head_img_left)
                .error(R.drawable.chat_head_img_left)
                .into((CircleImageView) holder.getView(R.id.iv_all_score));
    }
}
