/*
 * Maintains a device's local phone book. It clears every entry of a did or only the entry at a
 * given snum, each in its own transaction.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.lanlerio.model.entity.TelBookX;

public class TelBookXModule extends BaseModule<TelBookX> {

	/**
	 * 清空所有本地电话本
	 * 
	 * @param did
	 */
	public void clearDataByDid(String did) {
		ActiveAndroid.beginTransaction();
		try {
			new Delete().from(entityClazz).where("did=?", did).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	/**
	 * 删除指定序号的本地电话本
	 * 
	 * @param did
	 * @param snum
	 */
	public void deleteByDidAndSnum(String did, int snum) {
		ActiveAndroid.beginTransaction();
		try {
			// Both did and snum must match, so the same snum under another did stays.
			new Delete().from(entityClazz).where("did=?", did).and("snum=?", snum).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}
}
