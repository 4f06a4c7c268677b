/*
 * Stores a user's push history. It saves a batch stamped with the owner's userId, reads entries
 * back by that id, and deletes either all of a user's entries or those tied to one article, with
 * each write in a transaction.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.PushHistoryEntry;
import com.lanlerio.util.LogUtils;

import java.util.List;

public class PushHistoryModule extends BaseModule<PushHistoryEntry> {

    public PushHistoryModule() {
    }

    public void insertOrUpdate(List<PushHistoryEntry> list, long userId) {
        ActiveAndroid.beginTransaction();
        try {
            for (PushHistoryEntry item : list) {
                // Stamping the owner here lets query and the deletes find these rows by userId;
                // any userId already set on the item is overwritten.
                item.userId = userId;
                // The value save returns is logged after each item; the batch commits only if the
                // loop finishes without throwing.
                long mCount = item.save();
                LogUtils.log("LiXian", "插入新等级列表 count = " + mCount);
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public List<PushHistoryEntry> query(long userId) {

        return new Select().from(PushHistoryEntry.class).where("userId = ?", userId).execute();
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

    public void deletePushArt(long userId , long articleId) {

        ActiveAndroid.beginTransaction();
        try {
            // Both conditions must hold, so only the user's entries whose curArticleId equals
            // articleId are removed.
            new Delete().from(entityClazz).where("userId = ?", userId).and("curArticleId = ?",articleId).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
