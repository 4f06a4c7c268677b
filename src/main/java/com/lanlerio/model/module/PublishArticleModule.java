/*
 * Caches a user's published articles. It saves a batch in one transaction, reads pages by userId,
 * and deletes either a user's whole set or the listed articles matched by art_id.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.PublishArticleEntry;
import com.lanlerio.util.LogUtils;

import java.util.List;

public class PublishArticleModule extends BaseModule<PublishArticleEntry> {
	public PublishArticleModule() {
	}

	@Override
	public void insertOrUpdate(List<PublishArticleEntry> list) {
		ActiveAndroid.beginTransaction();
		try {
			// Each item is saved on its own; if any save throws, setTransactionSuccessful is
			// skipped and endTransaction rolls the whole batch back.
			for (PublishArticleEntry item : list) {
				item.save();
			}
			LogUtils.log("LiXian", "插入发表文章信息");
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	public List<PublishArticleEntry> query(int limit, int offset, long userid) {
		// No orderBy is given, so order within a page is SQLite's; limit 10 with offset 20 returns
		// the third page of ten.
		return new Select().from(PublishArticleEntry.class).where("userId = ?", userid).limit(limit).offset(offset).execute();
	}

	public void delete(long userId) {
		ActiveAndroid.beginTransaction();
		try {
			new Delete().from(entityClazz).where("userId = ?", userId).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}
	private void deleteList(List<PublishArticleEntry> data){
		ActiveAndroid.beginTransaction();
		try{
			for (PublishArticleEntry item:data) {
				// One DELETE runs per item, matching its art_id against the articleId column, and
				// all run under one transaction.
				new Delete().from(entityClazz).where("articleId = ?",item.art_id).execute();
			}
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}
}
