/*
 * Shows devices in a pre-authorization list with two row kinds, chosen by each
 * UserDeviceInfo.type. Type 1 rows are pending requests with refuse and allow buttons. Their taps
 * go to an OnItemClickedWithIdListener together with the row position and the button id. All other
 * rows show an already authorized device, with an optional section header and the manager account
 * shown anonymized. Nicknames for request rows come from a did-keyed map that callers supply
 * through setNikeMap.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlerio.model.entity.User;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.OnItemClickedWithIdListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.CircleImageView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageUtils;

/**
 * Function: 用于支持多类型ViewHolder的预授设备类型Adapter
 */

public class AuthorDeviceAdapter extends BaseHKAdapter<UserDeviceInfo> {

    private OnItemClickedWithIdListener mListener;
    private User mUser;
    /**
     * The map starts empty, so a request row's nickname lookup returns null until a map is set.
     */
    private Map<String, String> mNameMap = new HashMap<>();

    public AuthorDeviceAdapter(Context context, List<UserDeviceInfo> datas, User user, OnItemClickedWithIdListener listener) {
        super(context, datas);
        mUser = user;
        mListener = listener;
    }


    /**
     * Only the map reference is replaced. Rows already shown keep their old text until the adapter
     * is notified.
     */
    public void setNikeMap(Map<String, String> nameMap) {
        mNameMap = nameMap;
    }

    /**
     * Type 1 maps to view type 0, the request layout. Every other type maps to 1, the result
     * layout, which is used by onCreateViewHolder and by convert.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDatas.get(position).type == 1) {
            return 0;
        }
        return 1;
    }

    @Override
    public HKViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            //授权状态的view
            return new HKViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_device_request_author, parent, false));
        } else {
            //其他方式授权的view
            return new HKViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_device_result_author, parent, false));
        }
    }

    @Override
    protected void convert(HKViewHolder holder, final UserDeviceInfo deviceInfo, final int position) {
        // The view type is derived again from the data, so convert and onCreateViewHolder always
        // agree on the layout.
        final int itemType = getItemViewType(position);
        LogUtils.i("itemType=" + itemType);
        if (itemType == 0) {
            ImageUtils.loadImgOnLineWithRound(mContext, deviceInfo.path, mUser, (CircleImageView) holder.getView(R.id.iv_head_request_author), new CropCircleTransformation(mContext));
            holder.setText(R.id.tv_request_author_section,
                    String.format(Locale.getDefault(), mContext.getString(R.string.request_author_nickname), mNameMap.get(deviceInfo.did)));
            holder.setText(R.id.tv_account_request_author,
                    String.format(Locale.getDefault(), mContext.getString(R.string.request_author_account), deviceInfo.login_name));
            holder.setText(R.id.tv_nickname_request_author, String.format(Locale.getDefault(), mContext.getString(R.string.request_author_nickname1), deviceInfo.guardian));
            holder.setText(R.id.tv_role_request_author, String.format(Locale.getDefault(), mContext.getString(R.string.family_role), deviceInfo.rolename));
            // The position is captured at bind time. mListener is called without a null check, so
            // it must be supplied.
            holder.getView(R.id.tv_refuse).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClickedWithId(position, R.id.tv_refuse);
                }
            });
            holder.getView(R.id.tv_allow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onItemClickedWithId(position, R.id.tv_allow);
                }
            });
        } else {
            TextView tvsection = (TextView) holder.getView(R.id.tv_result_author_section);
            // Only the entry flagged isFirst shows the "stay allow device" header, which makes one
            // section title above the authorized devices.
            if (deviceInfo.isFirst) {
                tvsection.setText(R.string.stay_allow_device);
                tvsection.setVisibility(View.VISIBLE);
            } else {
                tvsection.setVisibility(View.GONE);
            }
            // A null path is turned into an empty string before it goes to the image loader.
            ImageUtils.loadImgOnLineWithRound(mContext,
                    deviceInfo.path == null ? "" : deviceInfo.path,
                    mUser,
                    (CircleImageView) holder.getView(R.id.iv_head_result_author),
                    new CropCircleTransformation(mContext));
            holder.setText(R.id.tv_name_result_author, deviceInfo.nickname);
            holder.setText(R.id.tv_role_result_author, String.format(Locale.getDefault(), mContext.getString(R.string.family_role), deviceInfo.rolename));
            // Only an anonymized form of the root login name is shown in the manager account line.
            holder.setText(R.id.tv_account_result_author,
                    String.format(Locale.getDefault(), mContext.getString(R.string.manager_account),
                            StringUtils.getAnonymousString(deviceInfo.root_login_name)));
        }
    }
}
