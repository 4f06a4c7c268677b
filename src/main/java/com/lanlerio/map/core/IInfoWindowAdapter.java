/*
 * Decides whether a marker key shows an info window and builds its view.
 */
package com.lanlerio.map.core;

import android.view.View;

public interface IInfoWindowAdapter {

    boolean couldBeShowInfoWindow(String key);

    View getInfoWindow(String title, String snippet);

}
