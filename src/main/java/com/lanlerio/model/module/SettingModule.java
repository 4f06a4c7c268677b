/*
 * Exposes only the inherited BaseModule operations for Setting entities.
 */
package com.lanlerio.model.module;

import com.lanlerio.model.entity.Setting;

public class SettingModule extends BaseModule<Setting> {

}
