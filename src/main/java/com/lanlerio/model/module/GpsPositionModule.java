package com.lanlerio.model.module;

import com.lanlerio.model.entity.GpsPosition;

/**
 * Relies only on the operations inherited from BaseModule, with no queries of its own.
 */
public class GpsPositionModule extends BaseModule<GpsPosition> {

}
