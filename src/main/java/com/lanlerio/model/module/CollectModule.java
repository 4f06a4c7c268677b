/*
 * Keeps a user's collected articles in a local table. A batch save stamps each entry with the
 * owning userId, and deletions match on userId plus article fields. Every write runs inside an
 * ActiveAndroid transaction. The list delete calls the single delete, so those transactions nest
 * inside the outer one and all the deletions commit or roll back together.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.CollectEntry;
import com.lanlerio.util.LogUtils;

import java.util.List;

public class CollectModule extends BaseModule<CollectEntry> {

	public void insertOrUpdate(final List<CollectEntry> list, long userId){
        ActiveAndroid.beginTransaction();
		try {
			for(CollectEntry entry : list){
				// Stamping userId before save ties each entry to the owner that query(long) and
				// delete(long) filter on. save returns the row id, which is logged.
				entry.userId = userId;
				Long count = entry.save();
				LogUtils.log("LiXian","收藏数据库操作 count = " + count);
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally{
			ActiveAndroid.endTransaction();
		}
	}

	@Override
	public void delete(CollectEntry entry){
        ActiveAndroid.beginTransaction();
		try {
			// Compares the stored curArticleId and curUserId columns with the entry's art_id and
			// user_id fields, scoped to its userId.
			new Delete()
				.from(entityClazz)
				.where("userId = ?", entry.userId)
				.and("curArticleId = ?", entry.art_id)
                .and("curUserId = ?", entry.user_id)
				.execute();

            ActiveAndroid.setTransactionSuccessful();
		} finally{//try-finally
			ActiveAndroid.endTransaction();
		}
	}
	public void delete(final List<CollectEntry> list){
        ActiveAndroid.beginTransaction();
		try {
			for (CollectEntry entry : list){
                // Each call opens a nested transaction. If any call throws, the outer transaction
                // is never marked successful and none of the deletions is kept.
                delete(entry);
            }
            // 全部删除掉
			ActiveAndroid.setTransactionSuccessful();
		} finally{
			ActiveAndroid.endTransaction();
		}
	}

	public List<CollectEntry> query(long userId){
		return new Select()
				.from(CollectEntry.class)
				.where("userId = ?", userId)
				.execute();
	}

	public void delete(long userId) {
		ActiveAndroid.beginTransaction();
		try {
			new Delete()
					.from(entityClazz)
					.where("userId = ?", userId)
					.execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	public void deleteCollectArt(long userId, long artId) {
		ActiveAndroid.beginTransaction();
		try {
			new Delete()
					.from(entityClazz)
					.where("userId = ?", userId)
					.and("curArticleId = ?", artId)
					.execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}



}
