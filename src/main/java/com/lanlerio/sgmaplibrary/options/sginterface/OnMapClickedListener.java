/*
 * Called with the latitude and longitude of a tapped map point, registered through OptionsBuilder.
 */
package com.lanlerio.sgmaplibrary.options.sginterface;

public interface OnMapClickedListener {

    /**
     * @param latitude  点击位置坐标。
     */
    void onMapClicked(double latitude,double longitude);

}
