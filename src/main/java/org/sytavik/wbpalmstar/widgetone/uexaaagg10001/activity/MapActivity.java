/*
 * Shows the current device on a map with a bottom panel of actions, and acts as the IMapView whose
 * widgets MapActionNew reads through the getters. onCreate fills the panel from the app's current
 * device, applies the stored map type and forwards the lifecycle calls to the map widget. Clicks
 * on the panel rows either hand the current device to the action or open another screen. finish
 * decides whether to reopen the old or the new home screen, depending on whether the device model
 * family changed while this screen was open.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.galtenix.ui.widget.slidingpanel.SlidingUpPanelLayout;
import com.lanlerio.util.SpUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.MapActionNew;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IMapFragmentView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IMapView;

import butterknife.Bind;
import butterknife.OnClick;

public class MapActivity extends BaseActivity<MapActionNew> implements IMapView {

    @Bind(R.id.device)
    View device;
    @Bind(R.id.self)
    View self;
    @Bind(R.id.location)
    View location;
    @Bind(R.id.device_switch)
    View deviceSwitch;
    @Bind(R.id.iv_correct_enter)
    View mIvCorrectEnter;
    @Bind(R.id.map_view)
    com.lanlerio.sgmaplibrary.iview.IMapView mapView;
    @Bind(R.id.titleBarBtnTitle)
    TextView titleTv;
    @Bind(R.id.loading)
    TextView loadingTv;
    @Bind(R.id.slide_panel)
    SlidingUpPanelLayout SlidePanel;
    @Bind(R.id.ll_navigation)
    LinearLayout llNavigation;
    @Bind(R.id.ll_share_map)
    LinearLayout llShareMap;
    @Bind(R.id.ll_positioning)
    LinearLayout llPositioning;
    @Bind(R.id.ll_find_equipment)
    LinearLayout llFindEquipment;
    @Bind(R.id.ll_map_moule)
    LinearLayout llMapMoule;
    @Bind(R.id.ll_footprint)
    LinearLayout llFootprint;
    @Bind(R.id.ll_safety_area)
    LinearLayout llSafetyArea;
    @Bind(R.id.iv_up_down)
    ImageView ivUpDown;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_role)
    TextView tvRole;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_address_location)
    TextView tvAddressLocation;
    @Bind(R.id.tv_location_type)
    TextView tvLocationType;
    @Bind(R.id.tv_station_time)
    TextView tvStationTime;
    @Bind(R.id.tv_battery)
    TextView tvBattery;
    @Bind(R.id.ll_mould_empty)
    LinearLayout llMouldEmpty;
    /**
     * Holds whether the current device was an old model when onCreate ran; finish compares it with
     * the model at that later time to detect a change.
     */
    private boolean mIsOldLayout = false;

    public MapActivity() {
    }

    @Override
    public com.lanlerio.sgmaplibrary.iview.IMapView getMapView() {
        return mapView;
    }

    @Override
    public IMapFragmentView getMapFragment() {
        return mMapFragment;
    }

    @Override
    public View getDevice() {
        return device;
    }

    /**
     * Hands out the llFindEquipment row as this view's self widget.
     */
    @Override
    public View getSelf() {
        return llFindEquipment;
    }

    @Override
    public View getLocation() {
        return location;
    }

    @Override
    public View getDeviceSwitch() {
        return deviceSwitch;
    }

    @Override
    public View getCorrectEnter() {
        return mIvCorrectEnter;
    }

    @Override
    public TextView getTitleTv() {
        return titleTv;
    }

    @Override
    public TextView getLoadingTv() {
        return loadingTv;
    }

    @Override
    public TextView getAddressLocation() {
        return tvAddressLocation;
    }

    @Override
    public TextView getLocationType() {
        return tvLocationType;
    }

    @Override
    public TextView getStationTime() {
        return tvStationTime;
    }

    @Override
    public ImageView getHead() {
        return ivHead;
    }

    @Override
    public LinearLayout getShare() {
        return llShareMap;
    }

    @Override
    public TextView getBattery() {
        return tvBattery;
    }


    /**
     * Creates a fresh action on each call, with this activity as its view, which gives it access
     * to every getter above.
     */
    @Override
    public MapActionNew getAction() {
        return new MapActionNew(this);
    }

    private IMapFragmentView mMapFragment;
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout choice is recorded once. If the app later switches to a device of the other
        // model family, finish sees the mismatch.
        if (DeviceMode.isOldModel(getApp().getCurrentDevice().model)) mIsOldLayout = true;
        // The map widget gets onCreate before setMapType below, in step with the activity's own
        // lifecycle, and receives the saved bundle for its own state.
        mapView.onCreate(savedInstanceState);
        titleTv.setTextColor(getResources().getColor(R.color.text_color333));
        // MAP_TYPE is read from the default preferences, falls back to 0 when nothing has been
        // stored, and is applied to the map a few lines down.
        type = SpUtils.getDefault(getContext()).getInt("MAP_TYPE", 0);
        tvName.setText(getApp().getCurrentDevice().nickname);
        tvRole.setText(getApp().getCurrentDevice().role);

        // The map-module row is always hidden and the empty placeholder always shown, whatever the
        // device.
        llMapMoule.setVisibility(View.GONE);
        llMouldEmpty.setVisibility(View.VISIBLE);
        mapView.setMapType(type);

        // The panel starts expanded with touch dragging off, so only the iv_up_down branch in
        // onClick can collapse or expand it.
        SlidePanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        SlidePanel.setTouchEnabled(false);
    }

    @Override
    public void finish() {
        //新旧主界面切换
        if (DeviceMode.isOldModel(getApp().getCurrentDevice().model) && !mIsOldLayout) {
            Intent intent = new Intent(getContext(), HomeOldActivity.class);
            getContext().startActivity(intent);
        } else if (!DeviceMode.isOldModel(getApp().getCurrentDevice().model) && mIsOldLayout) {
            Intent intent = new Intent(getContext(), HomeActivity.class);
            getContext().startActivity(intent);
        }
        // The transition is set after super.finish so that it applies to this activity's exit.
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Map state is written into outState before super saves the rest of the activity.
        mapView.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only onDestroy checks for null; onResume and onPause call the map directly.
        if (null != mapView) {
            mapView.onDestroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_map;
    }

    @Override
    public int getTitleRes() {
        return R.string.map;
    }

    /**
     * Returns false, which turns off the base class's slide-to-finish option for this screen.
     */
    @Override
    public boolean isSlideToFinish() {
        return false;
    }

    /**
     * Each branch reads the current device at click time, so a device switch made elsewhere is
     * picked up without reopening the screen.
     */
    @OnClick({R.id.ll_navigation, R.id.ll_positioning, R.id.ll_footprint, R.id.ll_safety_area, R.id.iv_up_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_navigation:
                mAction.onNaviClicked(getApp().getCurrentDevice());
                break;
            case R.id.ll_positioning:
                mAction.locationDevice(getApp().getCurrentDevice());
                break;
            case R.id.ll_footprint:
                // The trail screen is reached through the router by URI rather than by class, so
                // Routers.resolve builds the Intent.
                startActivity(Routers.resolve(getContext(), "SecurityGuard://device/trail"));
                break;
            case R.id.ll_safety_area:
                startActivity(new Intent(getContext(), SafeZoneActivity.class));
                break;
            case R.id.iv_up_down:
                // The icon shows the direction of the next move: collapsing sets the up arrow and
                // expanding sets the down arrow.
                if (SlidePanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    ivUpDown.setImageResource(R.drawable.icon_map_up);
                    SlidePanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    ivUpDown.setImageResource(R.drawable.icon_map_down);
                    SlidePanel.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
                break;
        }
    }

}
