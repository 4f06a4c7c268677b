/*
 * Stores device settings as key/value rows per did and reads one back by did and key; the two
 * lookup methods run the same query.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.DeviceConfig;

public class DeviceConfigModule extends BaseModule<DeviceConfig> {
	@Override
	public void insertOrUpdate(DeviceConfig deviceConfig) {
		ActiveAndroid.beginTransaction();
		try {
			DeviceConfig config = new Select().from(entityClazz).where("did=?", deviceConfig.did).and("key=?", deviceConfig.key).executeSingle();
			// When this did and key already exist, the stored row takes the new value and is saved
			// in place of the argument, so each did/key pair keeps one row instead of gaining a
			// duplicate.
			if(config != null) {
				config.value = deviceConfig.value;
				deviceConfig = config;
			}
			deviceConfig.save();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	public DeviceConfig queryConfigByDidAndKey(String did,String key){
		return new Select()
				.from(entityClazz)
				.where("did=?",did)
				.and("key=?",key)
				.executeSingle();
	}

	public DeviceConfig queryByDidAndKey(String did,String key){
		return new Select()
				.from(DeviceConfig.class)
				.where("did=?",did)
				.and("key=?",key)
				.executeSingle();
	}
}
