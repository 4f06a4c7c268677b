/*
 * Builds a new WiFi entry for the app's current device. The user fetches the device's WiFi list,
 * taps one row, types a name and picks an icon, then submits through the action's addJxshInfo. The
 * picked row is tracked twice, by index in clickPosition and by SSID in clickSsid, alongside
 * iconPosition and the typed name. isSureEnable runs after each of these changes and enables the
 * confirm button only when all four are set. When addJxshInfoResult reports success, the listener
 * from newInstance is told and the screen pops itself.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.JxshEntry;
import com.lanlerio.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.SettingWifiAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.VipLevelUtil;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISecurityConstruct;

/**
 * 新增 设置wifi信息
 */

public class SetNewWifiFragment extends BaseFragment<ISecurityConstruct.ISettingWifiAction> implements ISecurityConstruct.ISettingWifiView, View.OnClickListener, ISecurityConstruct.ISelectionListener, TextWatcher {

    /**
     * Rows currently listed; each findWifiInfoResult replaces them wholesale.
     */
    private List<JxshEntry> entries = new ArrayList<>();
    private TextView mTvNoData;
    private RelativeLayout mRlLayout;
    private RecyclerView mRv;
    private TextView mTvRightArrow;
    private EditText mEtWifiName;
    private TextView mTvSure;
    private BaseQuickAdapter<JxshEntry, BaseViewHolder> mAdapter;
    private Device device;
    private ISecurityConstruct.IAddOrDelJxshListener listener;
    /**
     * Empty until a row is tapped; also used to find that row again after a refresh.
     */
    private String clickSsid = "";
    /**
     * -1 means no row is picked; it is reset on every new result.
     */
    private int clickPosition = -1;
    /**
     * -1 until SelectionIconFragment returns an index.
     */
    private int iconPosition = -1;

    public static SetNewWifiFragment newInstance(ISecurityConstruct.IAddOrDelJxshListener listener) {
        SetNewWifiFragment fragment = new SetNewWifiFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public String getTitleString() {
        return getString(R.string.security_setting_wifi);
    }

    @Override
    public ISecurityConstruct.ISettingWifiAction getAction() {
        return new SettingWifiAction(this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // The device is read once here, and every later request uses its did.
        device = getApp().getCurrentDevice();
        mTvNoData = (TextView) view.findViewById(R.id.tv_no_data);
        mTvSure = (TextView) view.findViewById(R.id.tv_sure_setting);
        mTvRightArrow = (TextView) view.findViewById(R.id.tv_right_arrow);
        mEtWifiName = (EditText) view.findViewById(R.id.et_setting_wifi);
        mRlLayout = (RelativeLayout) view.findViewById(R.id.rl_get_wifi);
        mRv = (RecyclerView) view.findViewById(R.id.recycler_view);
        view.findViewById(R.id.rl_selection_icon).setOnClickListener(this);
        view.findViewById(R.id.tv_refresh).setOnClickListener(this);
        view.findViewById(R.id.tv_get_wifi).setOnClickListener(this);
        mEtWifiName.addTextChangedListener(this);
        mTvSure.setOnClickListener(this);

        TextView mTvSelectionWifi = (TextView) view.findViewById(R.id.tv_selection_wifi);
        mTvSelectionWifi.setText(getString(R.string.security_please_selection_wifi, device.nickname));

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<JxshEntry, BaseViewHolder>(R.layout.device_item_selection_wifi, entries) {
            @Override
            protected void convert(BaseViewHolder helper, JxshEntry item) {
                helper.addOnClickListener(R.id.rl_root);
                TextView textView = helper.getView(R.id.tv_wifi_name);
                textView.setText(item.name);
                // Rows with an empty SSID never show the check, and every row whose SSID equals
                // clickSsid does, so duplicate SSIDs are all marked.
                if (TextUtils.isEmpty(item.ssid) || !item.ssid.equals(clickSsid)) {
                    textView.setCompoundDrawables(null, null, null, null);
                } else {
                    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_edu_checked, getContext().getTheme());
                    if (drawable != null) {
                        // The check mark is sized to 22 dp square; setCompoundDrawables draws
                        // nothing useful without explicit bounds, unlike the WithIntrinsicBounds
                        // variant.
                        drawable.setBounds(0, 0, ScreenUtils.dip2px(getContext(), 22), ScreenUtils.dip2px(getContext(), 22));
                        textView.setCompoundDrawables(null, null, drawable, null);
                    }
                }
            }
        };

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.rl_root) {
                    if (position >= 0 && position < entries.size()) {
                        clickPosition = position;
                        // Storing the SSID as well as the index lets findWifiInfoResult restore
                        // the pick by SSID after a reload.
                        clickSsid = entries.get(position).ssid;
                        isSureEnable();
                        mAdapter.notifyDataSetChanged();
                    }
                    return true;
                }
                return false;
            }
        });
        mRv.setAdapter(mAdapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_refresh) {
            // The refresh link and the get-WiFi button send the same request.
            mAction.findWifiInfo(device.did);
        } else if (v.getId() == R.id.tv_sure_setting) {
            // Reads the row at clickPosition; isSureEnable enables the confirm button only while
            // clickPosition > -1.
            JxshEntry entry = entries.get(clickPosition);
            String wifiName = mEtWifiName.getText().toString();
            // The typed name is passed as entered, together with the chosen icon index.
            mAction.addJxshInfo(device.did, entry, wifiName, iconPosition);
        } else if (v.getId() == R.id.rl_selection_icon) {
            toFragment(R.id.container, SelectionIconFragment.newInstance(this));
        } else if (v.getId() == R.id.tv_get_wifi) {
            mAction.findWifiInfo(device.did);
        }
    }

    @Override
    public void onSelectionIconListener(int position) {
        // Recorded before the drawable is looked up, so the confirm check counts the icon even if
        // no drawable is found.
        iconPosition = position;
        isSureEnable();
        int icon = VipLevelUtil.getSecurityIcon(position);
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), icon, getContext().getTheme());
        if (drawable != null) {
            // The icon replaces the arrow text at 40 dp square; if the drawable is null, the arrow
            // text remains.
            drawable.setBounds(0, 0, ScreenUtils.dip2px(getContext(), 40), ScreenUtils.dip2px(getContext(), 40));
            mTvRightArrow.setText("");
            mTvRightArrow.setCompoundDrawables(null, null, drawable, null);
        }
    }

    @Override
    public void findWifiInfoResult(List<JxshEntry> result) {
        // Each result replaces the list and hides the get-WiFi prompt. clickSsid is kept, so a
        // previously picked SSID stays checked if it comes back, and the pick moves to its new
        // row; otherwise nothing is picked. closeLoadingMsg runs for both
        // empty and non-empty results.
        entries.clear();
        clickPosition = -1;
        mRlLayout.setVisibility(View.GONE);
        if (result == null || result.isEmpty()) {
            mRv.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        } else {
            mTvNoData.setVisibility(View.GONE);
            mRv.setVisibility(View.VISIBLE);
            entries.addAll(result);
            // The clickPosition < 0 condition stops the loop at the first row whose SSID matches:
            // with clickSsid "a" and rows "b", "a", "a", it picks index 1.
            for (int i = 0; i < entries.size() && clickPosition < 0; i++) {
                if (clickSsid.equals(entries.get(i).ssid)) {
                    clickPosition = i;
                }
            }
            mAdapter.notifyDataSetChanged();
        }
        // Runs for empty results too, so the confirm button is disabled once clickPosition is back
        // at -1 with no match.
        isSureEnable();
        closeLoadingMsg();

    }

    @Override
    public void addJxshInfoResult() {
        // The listener is told before the pop; when it is SecurityGuardFragment, that fragment
        // re-requests its entries.
        if (listener != null) {
            listener.onAddOrDelJxshSuccess();
        }
        getFragmentManager().popBackStack();
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_frag_setting_wifi;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing or clearing the name re-evaluates the confirm button.
        isSureEnable();
    }

    private void isSureEnable() {
        String name = mEtWifiName.getText().toString();
        // For example, with a row picked and a name typed but iconPosition still -1, the button
        // stays disabled.
        if (!TextUtils.isEmpty(clickSsid) && !TextUtils.isEmpty(name) && iconPosition > -1 && clickPosition > -1) {
            mTvSure.setEnabled(true);
        } else {
            mTvSure.setEnabled(false);
        }
    }
}
