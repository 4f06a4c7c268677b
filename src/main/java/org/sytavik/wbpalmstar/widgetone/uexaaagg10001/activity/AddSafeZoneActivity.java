/*
 * Shows the map and controls for creating a safe zone and hands them to AddSafeZoneAction through
 * the IAddSafeZoneView getters. baseInitView looks up each view and tells the action when the map
 * has loaded. The lifecycle overrides forward every activity stage to the map view. onCreate
 * forwards savedInstanceState to mMapView, so baseInitView must already have assigned it by the
 * time super.onCreate returns.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlerio.map.core.IMapView;
import com.lanlerio.map.util.OnMapLoadedListenerImpl;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AddSafeZoneAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IAddSafeZoneView;

public class AddSafeZoneActivity extends BaseActivity<AddSafeZoneAction> implements IAddSafeZoneView {


    private IMapView mMapView;
    private View scaleDown;
    private View scaleUp;
    private EditText etName;
    private SeekBar mSBRange;
    private TextView mTvCurrent;

    /**
     * Builds a new AddSafeZoneAction on every call.
     */
    @Override
    public AddSafeZoneAction getAction() {
        return new AddSafeZoneAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_add_safe_zone;
    }

    @Override
    public IMapView getMapView() {
        return mMapView;
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        mMapView = (IMapView) findViewById(R.id.map_view);
        // The listener runs the default map-loaded handling first and only then notifies the
        // action.
        mMapView.setOnMapLoadedListener(new OnMapLoadedListenerImpl(getContext(), mMapView) {
            @Override
            public void onMapLoaded() {
                super.onMapLoaded();
                mAction.onMapLoaded();
            }
        });
        scaleDown = findViewById(R.id.btnScaleDown);
        scaleUp = findViewById(R.id.btnScaleUp);
        mSBRange = findViewById(R.id.seekbar);
        mTvCurrent = findViewById(R.id.safe_area_tv_current_progress);
        // Uses the title bar's right button as the confirm button, with the ok label, and makes it
        // visible.
        btnOk = findViewById(R.id.title_right_btn);
        btnOk.setText(R.string.ok);
        btnOk.setVisibility(View.VISIBLE);
        etName = findViewById(R.id.et_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMapView.onCreate(savedInstanceState);
    }

    /**
     * Declared here but assigned in baseInitView together with the other views.
     */
    private TextView btnOk;

    @Override
    public View getScaleDown() {
        return scaleDown;
    }

    @Override
    public View getScaleUp() {
        return scaleUp;
    }

    @Override
    public SeekBar getSBRange() {
        return mSBRange;
    }

    @Override
    public EditText getEtName() {
        return etName;
    }

    @Override
    public TextView getTvCurrent() {
        return mTvCurrent;
    }

    @Override
    public View getBtnOk() {
        return btnOk;
    }

    @Override
    public int getTitleRes() {
        return R.string.add_safe_zone;
    }

    //================onResume + onPause + onSaveInstanceState + onDestroy===========

    @Override
    protected void onResume() {
        // Each lifecycle override calls super first and then the matching mMapView method, which
        // keeps the map's lifecycle in step with the activity's.
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }
}
