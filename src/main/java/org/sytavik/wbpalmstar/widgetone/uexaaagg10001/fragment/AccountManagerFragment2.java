/*
 * Shows one device-access request at a time in a dialog, always the one at the head of a private
 * queue, together with the number still waiting. Allow and refuse send the head request to the
 * action. On success, modifySuccessed removes it and either redraws for the next request or
 * dismisses. Cancel skips the head request. If any requests remain, it hands them to a fresh
 * dialog and then dismisses itself.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AccountManagerAction2;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAccountManagerView;

public class AccountManagerFragment2 extends BaseDialogFragment<AccountManagerAction2> implements View.OnClickListener,IAccountManagerView {

    /**
     * The queue of pending requests; index 0 is always the one displayed.
     */
    private final List<UserDeviceInfo> infos = new ArrayList<>();
    private Map<String, String> mNikeMap = new HashMap<>();
    private TextView mTvName;
    private TextView mTvDevice;
    private ImageView mIvHeadImg;
    private TextView mTvCount;
    private TextView mTvRelation;
    private TextView mTvBindDevice;

    /**
     * Copies the given list, so later removals here never touch the caller's list. A null list
     * gives an empty queue.
     */
    public static AccountManagerFragment2 newInstance(List<UserDeviceInfo> infos) {
        AccountManagerFragment2 fragment = new AccountManagerFragment2();
        if (infos != null) {
            fragment.infos.addAll(infos);
        }
        return fragment;
    }

    @Override
    public AccountManagerAction2 getAction() {
        return new AccountManagerAction2(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_frag_account_manage3;
    }

    @Override
    public int getStayTimeId() {
        return 0;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTvBindDevice = (TextView) view.findViewById(R.id.tv_bind_device);

        mIvHeadImg = (ImageView) view.findViewById(R.id.head_img);
        mTvName = (TextView) view.findViewById(R.id.tv_account);
        mTvCount = (TextView) view.findViewById(R.id.tv_count);
        mTvDevice = ((TextView) view.findViewById(R.id.tv_device));
        mTvRelation = ((TextView) view.findViewById(R.id.tv_relation));

        View mBtnCancel = view.findViewById(R.id.btn_cancel);
        View mBtnRefuse = view.findViewById(R.id.btn_refuse);
        View mBtnAllow = view.findViewById(R.id.btn_allow);

        mBtnRefuse.setOnClickListener(this);
        mBtnAllow.setOnClickListener(this);

        // The refuse button starts out in the selected state.
        mBtnRefuse.setSelected(true);

        // Cancel drops the shown request without answering it. For example, with 3 queued, a new
        // dialog opens holding the other 2, because newInstance copies them. This dialog then
        // dismisses itself, and it also dismisses when the queue was already empty.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!infos.isEmpty()) {
                    infos.remove(0);
                    if (!infos.isEmpty()) {
                        newInstance(infos).show(getFragmentManager(), null);
                    }
                }
                dismiss();
            }
        });

        refreshUI();
    }

    /**
     * Fills every view from the head request and does nothing when the queue is empty. Runs at
     * creation and again after each success that leaves requests behind.
     */
    private void refreshUI() {
        if (infos != null && infos.size() > 0) {
            final UserDeviceInfo mUserDeviceInfo = infos.get(0);

            // Looks the device up by the request's did. When no device is found, null is passed as
            // the nickname argument.
            Device device = getApp().getDevice(mUserDeviceInfo.did);

            mTvBindDevice.setText(getString(R.string.request_author_nickname,device != null ? device.nickname : null));


            // The download URL is built from the current device's did and the request's path, or
            // null when there is no path. The cache key is user_id followed by upload_time when
            // one is set, so a new upload time gives a new key. The default head image serves as
            // both placeholder and error drawable.
            ImageLoaderUtils.getInstance().builder()
                    .with(getContext())
                    .load(mUserDeviceInfo.path != null ? SecuritySDK.createFileDownloadUrl(SecuritySDK.getDefaultUrl(),getApp().getCurrentDevice().did,mUserDeviceInfo.path) : null)
                    .key(mUserDeviceInfo.user_id + (mUserDeviceInfo.upload_time != null ? mUserDeviceInfo.upload_time : ""))
                    .headers(ImageLoaderUtils.HeaderBuilder.newInstance().addCookie(SecuritySDK.getCookieStr()))
                    .errorDrawable(R.drawable.ic_account_manager_headimg_default)
                    .placeHolderDrawable(R.drawable.ic_account_manager_headimg_default)
                    .into(mIvHeadImg);

            // Counts the shown request too, so 3 queued requests display 3.
            mTvCount.setText(getString(R.string.format_applys_count,infos.size()));

            mTvName.setText(mUserDeviceInfo.login_name);

            mTvDevice.setText(getString(R.string.request_author_nickname1,mUserDeviceInfo.guardian));

            mTvRelation.setText(getString(R.string.family_role,mUserDeviceInfo.rolename));
        }
    }


    @Override
    public void onClick(View v) {

        // Nothing to act on, so the dialog closes and the empty queue is logged.
        if (infos.isEmpty()) {
            dismiss();
            LogUtils.i("---------授权列表为空--------");
            return;
        }

        UserDeviceInfo mUserDeviceInfo = infos.get(0);
        if (v.getId() == R.id.btn_refuse) {

            LogUtils.i("---------拒绝授权--------");
            mAction.refuse(mUserDeviceInfo);

        } else if (v.getId() == R.id.btn_allow) {

            LogUtils.i("---------允许授权--------");
            mAction.allow(mUserDeviceInfo);
        }
    }

    /**
     * Removes the answered request by equals. The dialog then either closes on an empty queue or
     * redraws to show the next head request.
     */
    @Override
    public void modifySuccessed(UserDeviceInfo mUserDeviceInfo) {
        infos.remove(mUserDeviceInfo);
        if (infos.isEmpty()) {
            dismiss();
        } else {
            refreshUI();
        }
    }

}
