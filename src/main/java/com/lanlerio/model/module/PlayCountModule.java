/*
 * Stores play counts per user and resource. The lookups print and swallow query errors, and
 * clearing a user's rows runs in one transaction.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.PlayCountEntry;

import java.util.List;

public class PlayCountModule extends BaseModule<PlayCountEntry>{
	
	/**
	 * 根据用户Id和资源Id查询资源
	 * @param userid       用户Id
	 * @param resourceid   资源Id
	 */
	public PlayCountEntry queryByUseridAndAlbumid(long userid, int resourceid) {
		PlayCountEntry entry = null;
		try {
			// A thrown exception is printed and swallowed, so null means either no matching row or
			// a failed query.
			entry = new Select().from(PlayCountEntry.class).where("user_id=?", userid).and("resource=?", resourceid).executeSingle();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entry;
	}
	
	/**
	 * 根据用户Id查询资源
	 * @param userid       用户Id
	 */
	public List<PlayCountEntry> queryByUserid(long userid) {
		List<PlayCountEntry> entries = null;
		try {
			// A failure leaves entries as null, so callers must handle a null list as well as a
			// list with no entries.
			entries = new Select().from(PlayCountEntry.class).where("user_id=?", userid).execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return entries;
	}
	
	/**
	 * 删除资源表
	 * @param userid 用户Id
	 */
	public void clearByUserid(long userid) {
		ActiveAndroid.beginTransaction();
		try {
			// Removes every resource entry of the user at once; a failure before
			// setTransactionSuccessful rolls the delete back in endTransaction.
			new Delete().from(PlayCountEntry.class).where("user_id = ?", userid).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

}
