// Stands in for AMap 3D map's TextureSupportMapFragment (com.amap.api.maps): a support Fragment showing a TextureMapView (see there).
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TextureSupportMapFragment extends Fragment {
    private TextureMapView mMapView;

    public AMap getMap() {
        return mMapView == null ? null : mMapView.getMap();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMapView = new TextureMapView(inflater.getContext());
        mMapView.onCreate(savedInstanceState);
        return mMapView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }
}
