package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util;

import com.lanlerio.model.entity.Device;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Position;

/**
 * The old location page, told by its map when the shown device changes.
 */
public interface LocationOldFragmentListener {
    void deviceSwitched(Device device, Position position);

    void onIsSleepWorkMode();

    void sendLocationSuc();

    void sendLocationFinish();
}
