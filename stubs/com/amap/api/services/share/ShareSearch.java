// Stands in for AMap search SDK's ShareSearch (com.amap.api.services.share): the served search has AMap's servers
// make a short link; this one makes a geo: URI (RFC 5870) from the point and its name and reports
// it from the main loop.
package com.amap.api.services.share;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonSharePoint;

public class ShareSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnShareSearchListener mListener;

    public ShareSearch(Context context) {
    }

    public void setOnShareSearchListener(OnShareSearchListener listener) {
        mListener = listener;
    }

    public void searchLocationShareUrlAsyn(LatLonSharePoint point) {
        final String url = "geo:" + point.getLatitude() + "," + point.getLongitude()
                + (point.getSharePointName() == null ? "" : "?q=" + Uri.encode(point.getSharePointName()));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onLocationShareUrlSearched(url, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnShareSearchListener {
        void onPoiShareUrlSearched(String url, int code);

        void onLocationShareUrlSearched(String url, int code);

        void onNaviShareUrlSearched(String url, int code);

        void onBusRouteShareUrlSearched(String url, int code);

        void onWalkRouteShareUrlSearched(String url, int code);

        void onDrivingRouteShareUrlSearched(String url, int code);
    }
}
