/*
 * Lists and removes the Device rows owned by a userId. The removal runs in an ActiveAndroid
 * transaction, so it commits as one unit.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.Device;

import java.util.List;

public class DeviceModule extends BaseModule<Device> {
	public void deleteByUid(long userId){
		ActiveAndroid.beginTransaction();
		try {
			new Delete()
				.from(Device.class)
				.where("userId = ?", userId)
				.execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally{//try-finally
			ActiveAndroid.endTransaction();
		}
	}

	public List<Device> queryByUid(long userId){
		return new Select()
				.from(Device.class)
				.where("userId = ?", userId)
				.execute();
	}
}
