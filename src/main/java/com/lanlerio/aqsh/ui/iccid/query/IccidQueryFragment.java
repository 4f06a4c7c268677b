/*
 * Shows a scanned ICCID, lets the user query its phone number, and then saves that number as a
 * contact named after the current device. One button drives both steps. While mIccid is null, the
 * button starts a query through IccidQueryAction. Once a result is set, it routes through the
 * permissions dispatcher, which calls checkWriteContactPermission and then saveNumber2Contacts.
 * onQueryNumberResult stores the result and picks the UI state, and onQueryStateChanged sets the
 * tip text, button label and enabled flag. The ICCID string comes from setIccidString and survives
 * recreation through the saved instance state.
 */
package com.lanlerio.aqsh.ui.iccid.query;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.iccid.IIccidConstruct;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Iccid;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment;

import permissions.dispatcher.PermissionRequest;

public class IccidQueryFragment extends BaseFragment<IIccidConstruct.IQueryAction> implements IIccidConstruct.IQueryNumberView {

    /**
     * The ICCID being shown and queried. It stays null until setIccidString is called or a saved
     * state is restored.
     */
    private String iccidString;

    private TextView mTvIccid;
    private TextView mTvPhone;
    private TextView mTvTip;

    private TextView mBtnOk;

    @Override
    public String getTitleString() {
        return getString(R.string.iccid_title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_iccid_query;
    }

    /**
     * The last query result. Null means no number yet, which also makes the button start a query
     * instead of saving.
     */
    private Iccid mIccid;

    @Override
    public IIccidConstruct.IQueryAction getAction() {
        return new IccidQueryAction(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // After recreation the ICCID comes back from the bundle under the key PARAM, the same key
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            iccidString = savedInstanceState.getString("PARAM");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putString("PARAM", iccidString);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mTvIccid = ((TextView) view.findViewById(R.id.tv_value));
        mTvPhone = ((TextView) view.findViewById(R.id.tv_phone));
        mTvTip = ((TextView) view.findViewById(R.id.tv_tip));
        TextView mTvTip1 = ((TextView) view.findViewById(R.id.tv_tip1));
        // The button id comes from a different module's R class than the other views.
        mBtnOk = ((TextView) view.findViewById(com.lanlerio.map.R.id.btn_ok));

        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same button does both jobs. With no result it queries iccidString; after a
                // successful query, the next click saves the contact.
                if (mIccid == null) {
                    query(iccidString);
                } else {
                    // Goes through the dispatcher rather than saving directly, so WRITE_CONTACTS
                    // is checked or requested first.
                    IccidQueryFragmentPermissionsDispatcher.checkWriteContactPermissionWithCheck(IccidQueryFragment.this,
                            getApp().getCurrentDevice(), mIccid);
                }
            }
        });

        // The tip is formatted with the nickname of the app's current device.
        mTvTip1.setText(getString(R.string.iccid_scan_success_format, getApp().getCurrentDevice().nickname));

        mTvIccid.setText(iccidString);
        // Views always start in the not-queried state, whatever mIccid holds.
        onQueryStateChanged(STATE_NORMAL);
    }

    /**
     * Returns this so it can be chained. initViews copies the value into the text view once, so it
     * should be set before the views are built.
     */
    public IccidQueryFragment setIccidString(String iccidString) {
        this.iccidString = iccidString;
        return this;
    }

    @Override
    public void query(String iccid) {
        // The state switches to querying right after the request is handed off. The result arrives
        // later through onQueryNumberResult.
        mAction.queryIccid(iccid);
        // 将按钮文本置为  查询中...
        onQueryStateChanged(STATE_QUERYING);
    }

    @Override
    public void showIccid(String iccid) {
        mTvIccid.setText(iccid);
    }

    @Override
    public void onQueryNumberResult(Iccid iccid) {
        // Storing null here sends the next button click back to querying.
        mIccid = iccid;
        if (iccid != null) {
            mTvPhone.setText(iccid.phone);
            // Only STATUS_NORMAL leads to the queried state, where the button offers saving. Any
            // other status shows the saved state and disables the button.
            if (iccid.status == Iccid.STATUS_NORMAL) {
                onQueryStateChanged(STATE_QUERYED);
            } else {
                onQueryStateChanged(STATE_SAVED);
            }

        } else {
            mTvPhone.setText(null);
            onQueryStateChanged(STATE_NORMAL);
        }

    }

    // States: 0 not queried, 1 querying, 2 queried, 3 saved to contacts
    @Override
    public void onQueryStateChanged(int state) {
        // STATE_NORMAL has no case of its own, so it and any unknown value fall to default and
        // show the query labels.
        switch (state) {
            default:
                mTvTip.setText(R.string.iccid_query_tip_query);
                mBtnOk.setText(R.string.iccid_query_btn_query);
                mBtnOk.setEnabled(true);
                break;
            case STATE_QUERYING:
                mTvTip.setText(R.string.iccid_query_tip_query);
                mBtnOk.setText(R.string.iccid_query_btn_querying);
                mBtnOk.setEnabled(true);
                break;
            case STATE_QUERYED:
                mTvTip.setText(R.string.iccid_query_tip_queryed);
                mBtnOk.setText(R.string.iccid_query_btn_queryed);
                mBtnOk.setEnabled(true);
                break;
            case STATE_SAVED:
                mTvTip.setText(R.string.iccid_query_tip_queryed);
                mBtnOk.setText(R.string.iccid_query_btn_saved);
                // Only the saved state disables the button, which ends the flow for this screen.
                mBtnOk.setEnabled(false);
                break;
        }
    }

    @Override
    public void saveNumber2Contacts(Device device, Iccid iccid) {

        // The contact is named after the device nickname and holds the queried phone. The action
        // marks the record saved only when this write succeeds.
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
     * The dispatcher calls this once the permission is held or granted, so its name and parameters
     * must match those calls.
     */
    public void checkWriteContactPermission(Device device, Iccid iccid) {
        saveNumber2Contacts(device, iccid);
    }

    /**
     * 关于权限描述
     */
    void showRationaleForPermission(final PermissionRequest request) {
        // Allow calls proceed, which asks the system for the permission. Deny calls cancel, which
        // shows the denied message.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.iccid_permission_write_contacts)
                .setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton(com.galtenix.ui.R.string.permission_denied, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * 当拒绝后的处理方案
     */
    void showDeniedForPermission() {
        showShortMessage(R.string.permission_has_been_denied);
    }

    /**
     * 当选择不再询问后处理方案
     */
    void showNeverAskForPermission() {
        showShortMessage(R.string.permission_has_been_denied);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this forwarding the pending save would never be granted or cleared.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // NOTE: delegate the permission handling to the dispatcher
        IccidQueryFragmentPermissionsDispatcher.onRequestPermissionsResult(IccidQueryFragment.this, requestCode, grantResults);
    }
}
