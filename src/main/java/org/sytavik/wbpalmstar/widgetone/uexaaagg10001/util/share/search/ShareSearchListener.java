package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.share.search;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.share.ShareSearch;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * Finishes a location share: once the map service returns the short link of the shared point, the
 * link goes into the share and the share sheet opens. Other searches are not used.
 */
public class ShareSearchListener implements ShareSearch.OnShareSearchListener {
    private final Context context;
    private final OnekeyShare oks;

    public ShareSearchListener(Context context, OnekeyShare oks) {
        this.context = context;
        this.oks = oks;
    }

    @Override
    public void onLocationShareUrlSearched(String url, int errorCode) {
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            oks.setUrl(url);
            oks.setTitleUrl(url);
            oks.show(context);
        }
    }

    @Override
    public void onPoiShareUrlSearched(String url, int errorCode) {
    }

    @Override
    public void onNaviShareUrlSearched(String url, int errorCode) {
    }

    @Override
    public void onBusRouteShareUrlSearched(String url, int errorCode) {
    }

    @Override
    public void onWalkRouteShareUrlSearched(String url, int errorCode) {
    }

    @Override
    public void onDrivingRouteShareUrlSearched(String url, int errorCode) {
    }
}
