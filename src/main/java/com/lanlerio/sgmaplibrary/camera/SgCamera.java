/*
 * Plain holder for camera settings, filled by CameraBuilder.build(); keepZoom starts true and
 * animation starts false.
 */
package com.lanlerio.sgmaplibrary.camera;

import java.util.List;

public class SgCamera {
    public List<double[]> latlngs;
    public boolean keepZoom = true;
    public float zoom;
    public boolean animation = false;
    public long animationDuration;
    public int padding;
}
