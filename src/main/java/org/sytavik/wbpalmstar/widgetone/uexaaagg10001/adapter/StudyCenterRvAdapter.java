/*
 * Fills rows of a study list from EducationInfo items, each showing a type, a title and a GIF
 * picture. SecuritySDK.getTeachImg builds the picture's address from the item's url and the id of
 * the device the listener supplies. The listener therefore serves as both the device source and
 * the click target. A row tap passes the bound item itself to onItemClicked.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.EducationInfoResponse.EducationInfo;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * 拓展功能学习区列表的适配器
 */

public class StudyCenterRvAdapter extends RecyclerView.Adapter<StudyCenterRvAdapter.ViewHolder> {

    /**
     * May be null, in which case getItemCount reports 0 rows.
     */
    private ArrayList<EducationInfo> eduData;
    private Context context;
    private OnItemClickListener listener;

    public StudyCenterRvAdapter(ArrayList<EducationInfo> data, Context context, OnItemClickListener listener) {
        eduData = data;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (context != null) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.study_center_edu_item, parent, false));
        } else {
            LogUtils.e(this.getClass().getName() + "  context is null");
            return null;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final EducationInfo item = eduData.get(position);
        // A null item or holder is only logged, and the row is left as it was.
        if (item != null && holder != null) {
            if (listener != null) {
                // Without a listener there is no device id, so the picture is not loaded and only
                // a log entry is written; type and title are still set.
                Glide.with(context)
                        .load(SecuritySDK.getTeachImg(item.url, listener.getDevice().getDid()))
                        .asGif()
                        .placeholder(R.drawable.ic_default_teach)
                        .error(R.drawable.ic_default_teach)
                        .into(holder.itemImageView);
            } else {
                LogUtils.e(this.getClass().getName() + " listener is null");
            }
            holder.tvType.setText(item.type);
            holder.tvName.setText(item.title);
            // The click handler captures the item from this bind rather than a position.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClicked(item);
                    } else {
                        LogUtils.e(StudyCenterRvAdapter.this.getClass().getName() + " listener is null");
                    }
                }
            });
        } else {
            LogUtils.e(this.getClass().getName() + "  item or holder is null");
        }
    }

    @Override
    public int getItemCount() {
        return eduData != null ? eduData.size() : 0;
    }

    /**
     * Looks up the three views once per holder; a null itemView leaves them null.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            if (itemView != null) {
                itemImageView = (ImageView) itemView.findViewById(R.id.icon);
                tvName = (TextView) itemView.findViewById(R.id.study_center_item_name_tv);
                tvType = (TextView) itemView.findViewById(R.id.study_center_item_type_tv);
            }

        }

        ImageView itemImageView;
        TextView tvName;
        TextView tvType;
    }

    /**
     * Implemented by the host: getDevice is called in each bind that has a listener, and
     * onItemClicked on each row tap.
     */
    public interface OnItemClickListener {

        /**
         * Item 点击事件
         */

        void onItemClicked(EducationInfo item);

        /**
         * item 数据来源设备
         */

        Device getDevice();
    }
}
