/*
 * Pages a user's play history newest first by play_time, LimitSize rows at a time. It also prunes
 * entries older than a time across all users, or removes them by userid_id.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.VideoPlayerHistoryEntry;

import java.util.List;

/**
 * 历史记录的增删查改处理
 */
public class VideoHistoryModule extends BaseModule<VideoPlayerHistoryEntry> {

	// 每次读取的条数
	private final int LimitSize = 20;

	public List<VideoPlayerHistoryEntry> queryListByUserid(long userid) {
		// Returns the first page: the user's 20 most recent entries by play_time.
		return new Select().from(VideoPlayerHistoryEntry.class).where("userid=?", userid).orderBy("play_time DESC").limit(LimitSize).execute();
	}

	public List<VideoPlayerHistoryEntry> queryListByUseridWithTime(long userid, long time) {
		// Fetches the next page: pass the oldest play_time of the previous page to get up to 20
		// entries played before it.
		return new Select().from(VideoPlayerHistoryEntry.class).where("userid=?", userid).where("play_time < ?", time).orderBy("play_time DESC").limit(LimitSize).execute();
	}

	/**
	 * 删除指定时间之前的数据
	 * 
	 * @param date
	 */
	public void deleteBeforeDate(long date) {
		ActiveAndroid.beginTransaction();
		try {
			// There is no user filter, so entries older than date are removed for every user.
			new Delete().from(entityClazz).where("play_time < ?", date).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	/**
	 * 根据userid_id删除数据
	 * 
	 * @param useridId
	 */
	public void deleteByUseridid(String useridId) {
		ActiveAndroid.beginTransaction();
		try {
			// The userid_id column is matched against the given string.
			new Delete().from(entityClazz).where("userid_id = ?", useridId).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}
}
