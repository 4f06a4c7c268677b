/*
 * Reuses the R.layout.act_remote_camera layout and the IRemoteCameraView contract for a screen
 * driven by RemoteRecordAction. It differs from RemoteCameraActivity in its action, its title and
 * the label on its submit button.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import com.galtenix.ui.ripple.widget.Button;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.RemoteRecordAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseCommonRefreshActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IRemoteCameraView;

public class RemoterecordActivity extends BaseCommonRefreshActivity<RemoteRecordAction> implements IRemoteCameraView {

    View submit;
    View noData;

    @Override
    public RemoteRecordAction getAction() {
        return new RemoteRecordAction(this);
    }

    @Override
    protected void initViews() {
        // The base setup runs first. Then the R.id.ok view is cast to the ripple Button and
        // relabelled with R.string.remote_record, which assumes the layout declares that widget
        // type.
        super.initViews();
        ((Button) findViewById(R.id.ok)).setText(R.string.remote_record);
    }

    @Override
    public View getSubmit() {
        return submit;
    }

    @Override
    public void setNoDataShow(boolean show) {
        // VISIBLE shows the empty-state view, while GONE hides it and gives up its space in the
        // layout.
        if (show)   {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_remote_camera;
    }

    @Override
    public int getTitleRes() {
        return R.string.remote_record;
    }
}
