/*
 * Builds the View shown as an info window from a key, title, snippet and position, and is supplied
 * through OptionsBuilder.
 */
package com.lanlerio.sgmaplibrary.options.sginterface;

import android.view.View;

//InfoWindow创建接口
public interface SgInfoWindowAdapter {
    View createInfoWindow(String key, String title, String snippet, double latitude, double longitude);
}
