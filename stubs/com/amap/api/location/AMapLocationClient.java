// Stands in for AMap location SDK's AMapLocationClient (com.amap.api.location): the served client needs AMap's
// device services and servers; this one asks the phone's own LocationManager (GPS and network providers).
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class AMapLocationClient {
    private final LocationManager mManager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    private final LocationListener mSystemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (mOption.onceLocation) {
                mManager.removeUpdates(this);
            }
            deliver(new AMapLocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        mManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    /** Battery_Saving uses the network provider only; with gpsFirst, GPS is asked before the network. */
    public void startLocation() {
        mStarted = true;
        List<String> providers = new ArrayList<>();
        if (mOption.locationMode == AMapLocationClientOption.AMapLocationMode.Hight_Accuracy) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(mOption.gpsFirst ? providers.size() : 0, LocationManager.NETWORK_PROVIDER);
        for (String provider : providers) {
            if (mManager != null && mManager.isProviderEnabled(provider)) {
                try {
                    if (mOption.onceLocation) {
                        mManager.requestSingleUpdate(provider, mSystemListener, Looper.getMainLooper());
                    } else {
                        mManager.requestLocationUpdates(provider, mOption.interval, 0, mSystemListener, Looper.getMainLooper());
                    }
                } catch (SecurityException e) {
                    deliverLater(new AMapLocation(12, "no location permission"));
                }
                return;
            }
        }
        deliverLater(new AMapLocation(13, "no location provider is on"));
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacksAndMessages(null);
        if (mManager != null) {
            mManager.removeUpdates(mSystemListener);
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private void deliverLater(final AMapLocation location) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(location);
            }
        });
    }

    private void deliver(AMapLocation location) {
        if (mStarted && mListener != null) {
            mListener.onLocationChanged(location);
        }
    }
}
