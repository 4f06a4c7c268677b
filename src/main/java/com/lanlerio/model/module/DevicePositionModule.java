/*
 * Adds no queries of its own; all DevicePosition storage comes from BaseModule.
 */
package com.lanlerio.model.module;

import com.lanlerio.model.entity.DevicePosition;

public class DevicePositionModule extends BaseModule<DevicePosition> {
}
