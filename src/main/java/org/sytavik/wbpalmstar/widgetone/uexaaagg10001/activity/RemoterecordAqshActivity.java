/*
 * Same pattern as RemoterecordActivity, but driven by RemoteRecordAqshAction and laid out with
 * R.layout.act_remote_record. It does not relabel the submit view, and its title is also
 * R.string.remote_record.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.RemoteRecordAqshAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseCommonRefreshActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IRemoteCameraView;

public class RemoterecordAqshActivity extends BaseCommonRefreshActivity<RemoteRecordAqshAction> implements IRemoteCameraView {

    View submit;
    View noData;

    @Override
    public RemoteRecordAqshAction getAction() {
        return new RemoteRecordAqshAction(this);
    }

    @Override
    public View getSubmit() {
        return submit;
    }

    @Override
    public void setNoDataShow(boolean show) {
        // VISIBLE shows the empty-state view, while GONE hides it so that it takes no space.
        if (show)   {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_remote_record;
    }

    @Override
    public int getTitleRes() {
        return R.string.remote_record;
    }
}
