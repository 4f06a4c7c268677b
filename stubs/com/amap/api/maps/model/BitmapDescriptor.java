// Stands in for AMap 3D map's BitmapDescriptor (com.amap.api.maps.model): a marker image, kept as what it was made from (nothing is drawn).
package com.amap.api.maps.model;

import android.graphics.Bitmap;
import android.view.View;

public final class BitmapDescriptor {
    final int resId;
    final View view;
    final Bitmap bitmap;

    BitmapDescriptor(int resId, View view, Bitmap bitmap) {
        this.resId = resId;
        this.view = view;
        this.bitmap = bitmap;
    }
}
