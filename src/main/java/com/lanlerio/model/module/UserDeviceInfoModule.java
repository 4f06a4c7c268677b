/*
 * Tracks which devices are linked to a user, keyed by the currentUserId and did columns. It reads
 * by user and status, saves and deletes inside transactions, and has a separate pair of methods
 * for rows whose currentUserId is -1.
 */
package com.lanlerio.model.module;

import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.UserDeviceInfo;

import java.util.List;

public class UserDeviceInfoModule extends BaseModule<UserDeviceInfo> {

	public List<UserDeviceInfo> queryByUserIdAndStatus(long currentUserId, byte status) {
		// Only rows of that user whose status byte equals the given value are returned.
		return new Select().from(entityClazz).where("currentUserId=?", currentUserId).and("status=?", status).execute();
	}

	public List<UserDeviceInfo> queryByUserId(long currentUserId) {
		return new Select().from(entityClazz).where("currentUserId=?", currentUserId).execute();
	}

	@Override
	public void insertOrUpdate(UserDeviceInfo userDeviceInfo) {
		ActiveAndroid.beginTransaction();
		try {
			// The single save is wrapped so it commits as one transaction and rolls back if it
			// throws.
			userDeviceInfo.save();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	/**
	 * 清空用户关联的设备
	 * 
	 * @param currentUserId
	 */
	public void clearByCurrentUserId(long currentUserId) {
		ActiveAndroid.beginTransaction();
		try {
			// Removes every device row linked to currentUserId in one transaction.
			new Delete().from(entityClazz).where("currentUserId=?", currentUserId).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	/**
	 * 删除用户关联的指定设备
	 * 
	 * @param info
	 */
	@Override
	public void delete(UserDeviceInfo info) {
		ActiveAndroid.beginTransaction();
		try {
			// This delete matches the info's user_id and did columns, whereas the other queries
			// here select by currentUserId.
			new Delete().from(entityClazz).where("user_id=?", info.user_id).and("did=?", info.did).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	///////////////
	/// 未定义成员
	//////////////

	public List<UserDeviceInfo> queryByUnDefinedUserIdAndDid(String did) {
		// Selects the did's rows whose currentUserId equals -1.
		List<UserDeviceInfo> info = new Select().from(entityClazz).where("did=?", did).and("currentUserId=?", (byte) -1).execute();
		// Logs how many rows matched before returning them.
		Log.e("whj", "execute" + info.size());
		return info;
	}

	/**
	 * 清空用户关联的设备
	 * 
	 * @param currentUserId
	 */
	public void clearByUnDefinedUserIdAndId(long currentUserId, String did) {
		ActiveAndroid.beginTransaction();
		try {
			// Both columns must match; passing -1 as currentUserId removes the same rows
			// queryByUnDefinedUserIdAndDid returns.
			new Delete().from(entityClazz).where("currentUserId=?", currentUserId).and("did=?", did).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

}
