/*
 * Shows the security-guard home screen for the app's current device: a button to add a WiFi entry,
 * a button to list the saved ones, and a card describing the latest event. When the view is
 * created, and again after onAddOrDelJxshSuccess, it calls both loadSetWifiInfo and
 * findSetWifiInfo on the action; when the screen becomes visible again it calls only
 * loadSetWifiInfo. findSetWifiResult fills the shared entries list, and findJxshResult reads that
 * list to match the event to an entry, so the card's wording depends on which of the two results
 * has arrived first.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.model.entity.AlarmInfo;
import com.lanlerio.model.entity.JxshEntry;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.SecurityGuardAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.VipLevelUtil;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISecurityConstruct;

/**
 * 安全卫士首页
 */

public class SecurityGuardFragment extends BaseLazyFragment<ISecurityConstruct.ISecurityAction> implements ISecurityConstruct.ISecurityView, View.OnClickListener, ISecurityConstruct.IAddOrDelJxshListener {

    /**
     * Upper bound on saved entries. onClick opens the add screen only while fewer than this many
     * are held, so at 8 it shows the limit message instead.
     */
    private static final int MAX_JXSH = 8;
    /**
     * Cached copy of the saved entries. It is used for the add limit, for matching events by
     * number and for choosing between the two fallback tips.
     */
    private List<JxshEntry> entries = new ArrayList<>();
    private TextView mTvLookWifi;
    private FrameLayout mFlLayout;

    public static SecurityGuardFragment newInstance() {
        return new SecurityGuardFragment();
    }

    @Override
    public String getTitleString() {
        return getString(R.string.security_title);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mTvLookWifi = (TextView) view.findViewById(R.id.btn_look_setted_wifi);
        mFlLayout = (FrameLayout) view.findViewById(R.id.fl_container);
        view.findViewById(R.id.btn_setting_wifi).setOnClickListener(this);
        mTvLookWifi.setOnClickListener(this);
    }

    @Override
    public ISecurityConstruct.ISecurityAction getAction() {
        return new SecurityGuardAction(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both requests target whichever device the app holds as current at this moment.
        mAction.loadSetWifiInfo(getApp().getCurrentDevice());
        mAction.findSetWifiInfo(getApp().getCurrentDevice());

    }

    @Override
    public void findSetWifiResult(List<JxshEntry> result) {
        // Clearing first means a null or empty result leaves no stale entries, and the list button
        // is disabled because there is nothing to show.
        entries.clear();
        if (result == null || result.isEmpty()) {
            mTvLookWifi.setEnabled(false);
        } else {
            mTvLookWifi.setEnabled(true);
            entries.addAll(result);
        }
    }

    @Override
    public void findJxshResult(AlarmInfo info) {
        //展示战况
        mFlLayout.removeAllViews();
        // The container is emptied just above, so each result replaces the previous card rather
        // than stacking under it.
        String securityName = getApp().getCurrentDevice().nickname;
        View view = LayoutInflater.from(getContext()).inflate(R.layout.device_layout_security_notify, null);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        ImageView ivIcon2 = view.findViewById(R.id.iv_icon2);
        ImageView ivIcon3 = view.findViewById(R.id.iv_icon3);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        TextView tv = view.findViewById(R.id.tv);
        int defaultIcon;
        String defaultTip;
        // With no event, the card uses icon position 0 and picks security_no_setting_wifi when
        // entries is empty, else security_no_entry_wifi, both formatted with the device nickname.
        if (info == null) {
            defaultIcon = VipLevelUtil.getSecurityIcon(0);
            if (entries.isEmpty()) {
                defaultTip = getString(R.string.security_no_setting_wifi, securityName);
            } else {
                defaultTip = getString(R.string.security_no_entry_wifi, securityName);
            }
        } else {
            JxshEntry wifiEntry = null;
            // The loop does not break, so if several entries share the event's number, the last
            // one wins.
            for (JxshEntry entry : entries) {
                if (entry.num == info.number) {
                    wifiEntry = entry;
                }
            }
            if (wifiEntry != null) {
                int wifiIcon = VipLevelUtil.getSecurityIcon(wifiEntry.iconPosition);
                // The event time is moved into the current time zone before it is formatted with
                // the "yyyy.MM.dd HH:mm" pattern.
                String wifiTime = DateUtils.getFormatDate("yyyy.MM.dd HH:mm", DateUtils.trans2CurrentTimeZoneDate(info.createtime));
                //进入wifi
                if (info.type == 7) {
                    // Type 7 shows the entry texts with ivIcon2, and type 8 shows the leave and
                    // exit texts with ivIcon3; both use the matched entry's icon.
                    tv.setText(getString(R.string.security_entry, wifiEntry.nick_name));
                    defaultTip = getString(R.string.security_entry_wifi, securityName, wifiTime);
                    tv.setVisibility(View.VISIBLE);
                    ivIcon2.setVisibility(View.VISIBLE);
                    ivIcon3.setVisibility(View.GONE);
                    defaultIcon = wifiIcon;
                } else if (info.type == 8) {
                    tv.setText(getString(R.string.security_leave, wifiEntry.nick_name));
                    defaultTip = getString(R.string.security_exit_wifi, securityName, wifiTime);
                    tv.setVisibility(View.VISIBLE);
                    ivIcon2.setVisibility(View.GONE);
                    ivIcon3.setVisibility(View.VISIBLE);
                    defaultIcon = wifiIcon;
                } else {
                    // Any other type keeps the entry's icon but sets a null tip, so tvTip shows no
                    // text and tv keeps its inflated state.
                    defaultIcon = wifiIcon;
                    defaultTip = null;
                }
            } else {
                // An event whose number matches no cached entry, including when entries has not
                // been filled yet, falls back to the same icon and tips as the no-event case.
                defaultIcon = VipLevelUtil.getSecurityIcon(0);
                if (entries.isEmpty()) {
                    defaultTip = getString(R.string.security_no_setting_wifi, securityName);
                } else {
                    defaultTip = getString(R.string.security_no_entry_wifi, securityName);
                }
            }
        }
        ivIcon.setImageResource(defaultIcon);
        tvTip.setText(defaultTip);
        mFlLayout.addView(view);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_setting_wifi) {
            if (entries.size() < MAX_JXSH) {
                toFragment(R.id.container, SetNewWifiFragment.newInstance(this));
            } else {
                showShortMessage(R.string.security_max_wifi);
            }
        } else if (v.getId() == R.id.btn_look_setted_wifi) {
            toFragment(R.id.container, SetWifiFragment.newInstance(this));
        }
    }

    @Override
    public void onAddOrDelJxshSuccess() {
        //重新拉取进行设置
        mAction.loadSetWifiInfo(getApp().getCurrentDevice());
        mAction.findSetWifiInfo(getApp().getCurrentDevice());
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_frag_security_guard;
    }

    @Override
    public void onReVisible() {
        super.onReVisible();
        // On return only loadSetWifiInfo is called, unlike onViewCreated, which also calls
        // findSetWifiInfo.
        mAction.loadSetWifiInfo(getApp().getCurrentDevice());
    }
}
