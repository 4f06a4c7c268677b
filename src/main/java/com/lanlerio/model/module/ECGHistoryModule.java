/*
 * Reads and replaces stored ECG history entries for a user. The three lookups filter on user_id
 * plus one more column (date, t or lastDate). They return the first match, or a fresh unsaved
 * ECGHistoryEntry instead of null when nothing matches. insert first removes the user's row whose
 * lastDate equals the entry's lastItem, then saves the entry, both inside one transaction.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.Log;
import com.lanlerio.model.entity.ECGHistoryEntry;

import java.util.List;

public class ECGHistoryModule extends BaseModule<ECGHistoryEntry> {
    /**
     * @param date 按天查询
     */
    public ECGHistoryEntry querySingle(long curUserId, String date) {
        List<ECGHistoryEntry> entries = new Select()
                .from(ECGHistoryEntry.class)
                .where("user_id = ?", curUserId)
                .and("date = ? ", date)
                .execute();

        if (entries.size() > 0) {
            return entries.get(0);
        }

        // The empty entry is not saved, so it stays out of the table unless the caller saves it.
        return new ECGHistoryEntry();
    }


    /**
     * @param userId 按userId查询
     */
    public ECGHistoryEntry query(long userId, String t) {
        List<ECGHistoryEntry> entries = new Select()
                .from(ECGHistoryEntry.class)
                .where("user_id = ?", userId)
                .and("t = ? ", t)
                .execute();

        if (entries.size() > 0) {
            return entries.get(0);
        }

        return new ECGHistoryEntry();
    }


    /**
     * @param lastDate 按天查询
     */
    public ECGHistoryEntry queryNewItem(long curUserId, int lastDate) {
        List<ECGHistoryEntry> entries = new Select()
                .from(ECGHistoryEntry.class)
                .where("user_id = ?", curUserId)
                .and("lastDate = ? ", lastDate)
                .execute();

        if (entries.size() > 0) {
            return entries.get(0);
        }

        return new ECGHistoryEntry();
    }


    /**
     * @param entry 插入一个Entry
     */
    public void insert(final ECGHistoryEntry entry) {
        ActiveAndroid.beginTransaction();
        try {
            // Clearing the same user and lastDate first keeps one row per day value: inserting
            // twice with lastItem 5 leaves only the second entry. The delete nests its own
            // transaction inside this one.
            delete(entry.userId, entry.lastItem);
            Long count = entry.save();
            Log.d("LiXian", "插入数据ECG成功条数 count = " + count);
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * @param userId   按userId删除
     * @param lastItem 按天删除
     */
    private void delete(long userId, int lastItem) {
        ActiveAndroid.beginTransaction();
        try {
            // The entry's lastItem value is matched against the lastDate column.
            new Delete().from(entityClazz).where("user_id = ?", userId).and("lastDate = ? ", lastItem).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {//try-finally
            ActiveAndroid.endTransaction();
        }
    }
}
