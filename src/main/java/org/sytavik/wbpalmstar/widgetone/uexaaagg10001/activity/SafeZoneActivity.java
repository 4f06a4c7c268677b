/*
 * Hosts a map view, a RecyclerView, an add button and a sliding panel for safe zones, while
 * SafeZoneAction drives the behaviour through the ISafeZoneView getters. baseInitView looks up the
 * views and wires the tip button that opens and closes the panel. onCreate finds the map view and
 * tells the action once the map has loaded. Each lifecycle callback is then passed on to the map
 * view after the activity's own handling.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.galtenix.ui.widget.slidingpanel.SlidingUpPanelLayout;
import com.lanlerio.map.core.IMapView;
import com.lanlerio.map.util.OnMapLoadedListenerImpl;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.SafeZoneAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISafeZoneView;

public class SafeZoneActivity extends BaseActivity<SafeZoneAction> implements ISafeZoneView {
    private RecyclerView recyclerView;
    private View btnAdd;
    private ImageView btnTip;

    private SlidingUpPanelLayout slidingUpPanelLayout;
    private IMapView mMapView;

    @Override
    public SafeZoneAction getAction() {
        return new SafeZoneAction(this);
    }

    @Override
    public IMapView getMapView() {
        return mMapView;
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        btnAdd = findViewById(R.id.btn_add);
        btnTip = (ImageView) findViewById(R.id.btn_tip);
        slidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.slide_panel);
        // The panel starts expanded and cannot be dragged, so the tip button is the only thing
        // here that changes its state.
        slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        slidingUpPanelLayout.setTouchEnabled(false);
        btnTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than EXPANDED is expanded on tap. The icon shows icon_map_up
                // while collapsed and icon_map_down while expanded.
                if (slidingUpPanelLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
                    btnTip.setImageResource(R.drawable.icon_map_up);
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
                } else {
                    btnTip.setImageResource(R.drawable.icon_map_down);
                    slidingUpPanelLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view is looked up after super.onCreate, so the content view must be in place by
        // then. The later lifecycle methods assume this field is set.
        mMapView = (IMapView) findViewById(R.id.map_view);
        mMapView.setOnMapLoadedListener(new OnMapLoadedListenerImpl(getContext(), mMapView) {
            @Override
            public void onMapLoaded() {
                // The default handling runs first, and only then is the action told that the map
                // is ready.
                super.onMapLoaded();
                mAction.onMapLoaded();
            }
        });
        // Passing the saved state lets the map view restore itself after the activity is
        // recreated.
        mMapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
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

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getBtnAdd() {
        return btnAdd;
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_act_safe_zone;
    }

    @Override
    public int getTitleRes() {
        return R.string.safe_zone;
    }
}
