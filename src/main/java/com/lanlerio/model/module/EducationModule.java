/*
 * Stores education records per user in the local database. insertOrUpdate deletes the user's
 * existing rows and then saves the given entry. querySingle reads one row back, and update changes
 * eduState in place; each write runs inside a database transaction.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.EducationEntry;
import com.lanlerio.util.LogUtils;

import java.util.List;

/**
 * 教育功能
 */
public class EducationModule extends BaseModule<EducationEntry> {

    @Override
    public void insertOrUpdate(EducationEntry entry) {
        ActiveAndroid.beginTransaction();
        try {
            // Deleting first means the saved entry replaces the user's rows. The delete's nested
            // transaction commits only with this outer one, so a failed save leaves the old rows
            // in place.
            delete(entry.userId);
            long count = entry.save();
            LogUtils.log("LiXian", "插入育儿号信息 count = " + count);

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public EducationEntry querySingle(long userId) {
        List<EducationEntry> list = new Select().from(EducationEntry.class)
                .where("userId = ?", userId)
                .execute();
        // Returns the first matching row, or null when the user has none.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    private void delete(long userId) {
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(entityClazz)
                    .where("userId = ?", userId)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void update(long userId, int eduState) {
        ActiveAndroid.beginTransaction();
        try {
            // Changes eduState on every row of this user; nothing is created when no row matches.
            new Update(entityClazz)
                    .set("eduState = ? ", eduState)
                    .where("userId = ? ", userId)
                    .execute();

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }


    }
}
