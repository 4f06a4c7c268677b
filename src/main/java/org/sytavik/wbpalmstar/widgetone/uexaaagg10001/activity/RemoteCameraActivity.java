/*
 * Refreshable list screen whose logic sits in a RemoteCameraAction. It gives that action the
 * submit view through getSubmit and lets it show or hide an empty-state view through
 * setNoDataShow. The layout is R.layout.act_remote_camera and the title is R.string.remote_camera.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.RemoteCameraAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseCommonRefreshActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IRemoteCameraView;

public class RemoteCameraActivity extends BaseCommonRefreshActivity<RemoteCameraAction> implements IRemoteCameraView {

    View submit;
    View noData;

    @Override
    public RemoteCameraAction getAction() {
        return new RemoteCameraAction(this);
    }

    @Override
    public View getSubmit() {
        return submit;
    }

    @Override
    public void setNoDataShow(boolean show) {
        // GONE is used rather than INVISIBLE, so the hidden empty-state view also takes no space
        // in the layout.
        if (show) {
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
        return R.string.remote_camera;
    }
}
