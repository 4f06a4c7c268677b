/*
 * Shows the user's current region as country, province and city. onStart begins a location request
 * when location services are on, and otherwise offers a dialog that opens the location settings. A
 * valid fix goes to AreaAction, which turns it into an SgAddress and hands it back through
 * updateAddressUI. The location listener is unregistered in onDestroy.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.location.Location;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.map.core.impl.BaseMapUtils;
import com.lanlerio.map.util.SgAddress;
import com.lanlerio.sgmaplibrary.options.sginterface.OnLocationChangedListener;
import com.lanlerio.util.AccessUtils;
import com.lanlerio.util.LogUtils;

import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AreaAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.LocationUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAreaConstruct;

/**
 * 区域
 */
public class AreaActivity extends BaseActivity<IAreaConstruct.IAreaAction> implements IAreaConstruct.IAreaView, OnLocationChangedListener {

    private TextView mTvArea;
    /**
     * True once a location request has been started, so later onStart calls do not start another
     * one.
     */
    private boolean mLocationing;

    @Override
    public String getTitleString() {
        return getString(R.string.area);
    }

    @Override
    public IAreaConstruct.IAreaAction getAction() {
        return new AreaAction(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvArea = (TextView) findViewById(R.id.tv_area);
        // mTvArea is valid only after initViews has run, and both onStart and the location
        // callbacks write to it.
        TextView leftTV = (TextView)findViewById(R.id.titleBarBtnTitle);
        leftTV.setTextColor(getResources().getColor(R.color.text_color333));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // When location is off, mLocationing stays false, so returning from the settings screen
        // runs onStart again and retries the request.
        if (!mLocationing) {
            if (LocationUtils.isOPen(getContext())) {
                mTvArea.setText(R.string.location_my_position_ing);
                BaseMapUtils.locationCompose(getContext(), this);
                mLocationing = true;
            } else {
                SgDialog dialog = SgAlertDialog.newInstance(getContext().getResources().getString(R.string.open_location_tips), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AccessUtils.gotoLocationSettings(getContext());
                    }
                });
                dialog.setEnsureText(R.string.go_setting);
                ((SgAlertDialog) dialog).setTextGravity(Gravity.CENTER);
                dialog.show(getSupportFragmentManager(), null);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseMapUtils.unregisterOnLocationChangedListener(this);
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location, or one whose latitude or longitude is exactly 0.0, counts as a failure,
        // so a fix at (0.0, 12.5) is reported as failed too.
        if (location == null || location.getLatitude() == 0.0 || location.getLongitude() == 0.0) {
            LogUtils.log("--------------定位失败------------------");
            mTvArea.setText(R.string.location_self_failed);
        } else {
            LogUtils.log("--------------定位成功------------------");
            mAction.transformLocation2SgAddress(getContext(), location);
        }
    }

    @Override
    public void updateAddressUI(SgAddress address) {
        if (address != null) {
            // The fields are joined with single spaces using the default locale, so country "A",
            // province "B" and city "C" show as "A B C", and a null address clears the text.
            mTvArea.setText(String.format(Locale.getDefault(), "%1$s %2$s %3$s", address.country, address.province, address.city));
        } else {
            mTvArea.setText(null);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_area;
    }
}
