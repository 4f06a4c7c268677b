/*
 * Shows the ICCID records found for the user's devices as a pull-to-refresh list and lets the user
 * save each record's phone number to the phone's contacts. Loading goes through the action's
 * queryHistory, and the result arrives in onQueryResult, which refills mData, the list the adapter
 * reads. A tap on a row's button goes through IccidHistoryFragmentPermissionsDispatcher, which
 * checks the write-contacts permission and then calls back either checkWriteContactPermission or
 * one of the show...Permission methods. A successful contact write asks the action to mark the
 * record saved, which ends in onSavedSuccess.
 */
package com.lanlerio.aqsh.ui.iccid.history;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.iccid.IIccidConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Iccid;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusFragment;

import permissions.dispatcher.PermissionRequest;

/**
 * 手表Iccid查询记录
 */
public class IccidHistoryFragment extends BaseStatusFragment<IIccidConstruct.IQueryHistoryAction>
        implements IIccidConstruct.IQueryHistoryView {

    /**
     * Created in initViews, so it is null until the views exist.
     */
    private BaseQuickAdapter<Iccid, BaseViewHolder> mAdapter;
    /**
     * Passed to the adapter as its backing list, so it is changed in place and never replaced.
     */
    private final List<Iccid> mData = new ArrayList<>();
    /**
     * Kept so onQueryResult can stop the refresh spinner.
     */
    private SwipeToLoadLayout mRefreshLayout;

    @Override
    public String getTitleString() {
        return getString(R.string.iccid_history);
    }

    @Override
    public IIccidConstruct.IQueryHistoryAction getAction() {
        return new IccidHistoryAction(this);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.swipe_target);
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(mAdapter = new BaseQuickAdapter<Iccid, BaseViewHolder>(R.layout.item_iccid_history, mData) {

            @Override
            protected void convert(BaseViewHolder holder, Iccid item) {
                // The device is looked up by the record's did. When no device is found, the tip
                // text is not set and keeps whatever the layout or recycled view already holds.
                final Device device = getApp().getDevice(item.did);

                // Registers btn_ok so its clicks reach the item child click listener set below.
                holder.addOnClickListener(R.id.btn_ok);

                if (device != null) {
                    holder.setText(R.id.tv_tip, getString(R.string.iccid_history_tip_fromat, device.nickname));
                }

                holder.setText(R.id.tv_phone, item.phone);

                // A saved record shows a disabled button with the saved label, so its number
                // cannot be written again from this list; any other record gets an enabled button.
                if (item.status == Iccid.STATUS_SAVED) {
                    holder.setText(R.id.btn_ok, R.string.iccid_query_btn_saved)
                            .setEnable(R.id.btn_ok, false);
                } else {
                    holder.setText(R.id.btn_ok, R.string.iccid_query_btn_queryed)
                            .setEnable(R.id.btn_ok, true);
                }
            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The bounds check keeps mData.get from failing on a position outside the list.
                // Only btn_ok clicks are handled and consumed; a click is consumed even when the
                // record's device is missing and nothing is saved.
                if (position >= 0 && position < mData.size() && view.getId() == R.id.btn_ok) {
                    Iccid iccid = mData.get(position);

                    Device device = getApp().getDevice(iccid.did);
                    if (device != null) {
                        // The save runs only once WRITE_CONTACTS is held, possibly after the
                        // rationale dialog and the system prompt. The dispatcher keeps the device
                        // and record until the answer arrives.
                        IccidHistoryFragmentPermissionsDispatcher.checkWriteContactPermissionWithCheck(IccidHistoryFragment.this, device, iccid);
                    }
                    return true;
                }

                return false;
            }
        });

        final SwipeToLoadLayout refresh = (SwipeToLoadLayout) view.findViewById(R.id.refresh);

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                queryHistory();
            }
        });

        mRefreshLayout = refresh;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads the list once the view exists; later loads come from pull to refresh.
        queryHistory();
    }

    @Override
    public void queryHistory() {
        mAction.queryHistory();
    }

    @Override
    public void onQueryResult(List<Iccid> list) {
        // The spinner is stopped first, whether the query returned records or null.
        mRefreshLayout.setRefreshing(false);
        mData.clear();

        // A null list from a failed query leaves mData empty, the same as an empty result.
        if (list != null) {
            mData.addAll(list);
        }

        mAdapter.notifyDataSetChanged();

        // Picks the status layout from the new data: 0 records shows the empty-data state, while 3
        // records show the list.
        if (mData.isEmpty()) {
            getStatusLayoutManager().showEmptyData();
        } else {
            getStatusLayoutManager().showContent();
        }
    }

    @Override
    public void onSavedSuccess() {
        // Only a redraw is needed, because the action already changed the record's status in
        // place, so its button now appears disabled with the saved label.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getStatusParentId() {
        return R.id.status_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_iccid_history;
    }

    @Override
    public void saveNumber2Contacts(Device device, Iccid iccid) {
        // The contact is named after the device nickname and holds the record's phone. Only a
        // successful write marks the record saved through the action; a failed write leaves its
        // status unchanged.
        if (AccessUtils.writeContact(getContext(), device.nickname, iccid.phone)) {
            LogUtils.i("--------------保存联系人成功-------------");
            showShortMessage(R.string.iccid_save_contact_success);

            mAction.saveNumber2Contacts(device, iccid);
        } else {
            LogUtils.i("--------------保存联系人失败-------------");
            showShortMessage(R.string.iccid_save_contact_failed);
        }
    }

    /**
     * Called by the dispatcher once WRITE_CONTACTS is held; it forwards to saveNumber2Contacts.
     */
    public void checkWriteContactPermission(Device device, Iccid iccid) {
        saveNumber2Contacts(device, iccid);
    }

    /**
     * Shown by the dispatcher when the system says a rationale is due. Allow continues to the
     * system prompt, and Deny cancels the request, which ends in showDeniedForPermission.
     */
    void showRationaleForPermission(final PermissionRequest request) {
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.iccid_permission_write_contacts)
                .setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.proceed();
                    }
                })
                .setNegativeButton(R.string.permission_denied, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * Shows the same message as showNeverAskForPermission, so the user sees no difference between
     * the two denial outcomes.
     */
    void showDeniedForPermission() {
        showShortMessage(R.string.permission_has_been_denied);
    }

    void showNeverAskForPermission() {
        showShortMessage(R.string.permission_has_been_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run the pending save or report the denial.
        IccidHistoryFragmentPermissionsDispatcher.onRequestPermissionsResult(IccidHistoryFragment.this, requestCode, grantResults);
    }
}
