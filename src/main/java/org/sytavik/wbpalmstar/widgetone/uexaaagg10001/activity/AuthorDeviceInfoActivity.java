/*
 * Shows a list of UserDeviceInfo records and lets the user allow or refuse each one. initViews
 * builds the RecyclerView and adapter once. The action created by getAction then delivers records
 * through setRequestData and setData, which only change the shared infos list. refreshLayout or
 * refreshUi must follow to push that list into the adapter and toggle the empty-state text. Allow
 * and refuse taps travel from the adapter through onItemClickedWithId to the action's
 * modifyAction, and the title-bar icon opens a dialog.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galtenix.ui.ripple.widget.ImageView;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AuthorDeviceInfoAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.AuthorDeviceAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.OnItemClickedWithIdListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DrawableUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAuthorDeviceView;

public class AuthorDeviceInfoActivity extends BaseActivity<AuthorDeviceInfoAction> implements
        IAuthorDeviceView, View.OnClickListener, OnItemClickedWithIdListener {

    /**
     * Single backing list, handed to the adapter and changed in place by the view callbacks. Its
     * indexes are the adapter positions that refreshUi and onItemClickedWithId receive.
     */
    private List<UserDeviceInfo> infos = new ArrayList<>();

    private AuthorDeviceAdapter mAdapter;

    @Override
    public String getTitleString() {
        return getString(R.string.author_device_info);
    }

    @Override
    public AuthorDeviceInfoAction getAction() {
        return new AuthorDeviceInfoAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        ImageView titleBarMore = (ImageView) findViewById(R.id.titleBarMore);
        // The question icon is tinted white through a ColorStateList before it is set. The
        // title-bar button is then made visible and routed to onClick in this class.
        Drawable icon = DrawableUtils.tintDrawable(getContext(), R.drawable.icon_author_question, ColorStateList.valueOf(Color.WHITE));
        titleBarMore.setImageDrawable(icon);
        titleBarMore.setVisibility(View.VISIBLE);
        titleBarMore.setOnClickListener(this);

        mRv = (RecyclerView) findViewById(R.id.rv_author_devices);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // Maps each known device's did to its nickname so the adapter can look it up. If two
        // devices share a did, the later one in getDeviceList wins, because HashMap.put
        // overwrites.
        final Map<String, String> nikeMap = new HashMap<>();
        for (Device device : getApp().getDeviceList()) {
            nikeMap.put(device.did, device.nickname);
        }
        // The adapter receives this activity both as context and as the
        // OnItemClickedWithIdListener, which is how row button taps reach onItemClickedWithId.
        mAdapter = new AuthorDeviceAdapter(this, infos, getApp().getUser_2(), this);
        mAdapter.setNikeMap(nikeMap);
        mRv.setAdapter(mAdapter);

        tvNoData = (TextView) findViewById(R.id.tv_no_data);
    }


    private RecyclerView mRv;
    private TextView tvNoData;

    @Override
    public int getLayoutId() {
        return R.layout.act_author_device;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titleBarMore) {
            // The ensure listener does nothing of its own. Cancel is hidden below, so the dialog
            // offers a single button labelled with i_know.
            SgDialog dialog = SgAlertDialog.newInstance(getString(R.string.author_question_desc), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            dialog.setEnsureText(R.string.i_know);
            dialog.setTitle(getString(R.string.author_question));
            dialog.setCancelVisible(false);
            dialog.show(getSupportFragmentManager(), null);
        }
    }


    @Override
    public void setRequestData(List<UserDeviceInfo> list) {
        // Prepends the new batch, so these records appear above those already held; null is
        // ignored. Nothing is shown until refreshLayout runs.
        if (list != null)
            infos.addAll(0, list);
    }

    @Override
    public void setData(List<UserDeviceInfo> list) {
        // Appends rather than prepends; null is handled the same way, and a later refreshLayout is
        // still needed.
        if (list != null)
            infos.addAll(list);
    }

    @Override
    public void refreshLayout() {
        LogUtils.i("infos.size=" + infos.size());
        mAdapter.setDatasAndNotify(infos);
        showNoData(infos.size() == 0);
    }

    @Override
    public void refreshUi(int position) {
        // position must be a valid index into infos, otherwise remove throws
        // IndexOutOfBoundsException. Removing the last item turns the no-data text on.
        infos.remove(position);
        mAdapter.setDatasAndNotify(infos);
        showNoData(infos.size() == 0);
    }

    private void showNoData(boolean show) {
        if (show)
            tvNoData.setVisibility(View.VISIBLE);
        else
            tvNoData.setVisibility(View.GONE);
    }

    @Override
    public void onItemClickedWithId(int position, int viewId) {
        if (viewId == R.id.tv_refuse) {
            // Passes the record, a status byte (3 from the refuse button, 2 from the allow button)
            // and the row position to the action. Taps on any other view id are ignored.
            mAction.modifyAction(infos.get(position), (byte) 3, position); //拒绝
        } else if (viewId == R.id.tv_allow) {
            mAction.modifyAction(infos.get(position), (byte) 2, position); //同意
        }
    }
}
