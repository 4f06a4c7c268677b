/*
 * Stores fan entries for users. insertOrUpdate saves a list in one transaction, and query and
 * delete select rows by userId. update rewrites the userId column of rows tied to one curUserId.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.FansEntry;
import com.lanlerio.util.LogUtils;

import java.util.List;

public class FansModule extends BaseModule<FansEntry> {
    @Override
    public void insertOrUpdate(List<FansEntry> entries) {
        ActiveAndroid.beginTransaction();
        try {
            // All saves share one transaction, so a failure on any entry rolls back the whole
            // list; an empty list commits nothing.
            for(FansEntry entry: entries){
                long count = entry.save();
                LogUtils.log("LiXian", "插入新等级列表 count = " + count);
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public List<FansEntry> query(long userId) {
        return new Select().from(FansEntry.class)
                .where("userId = ?", userId)
                .execute();
    }

    /**
     * 升级
     *
     * @param newLevel  新等级
     * @param curLevel  当前等级
     * */
    public void update(long newLevel, int curLevel, long userId) {
        // Example: update(5, 4, 100) sets userId to 5 on rows where userId is 4 and curUserId is
        // 100, and leaves every other row unchanged.
        ActiveAndroid.beginTransaction();
        try {
            // Rewrites userId to newLevel on rows whose userId equals curLevel and whose curUserId
            // equals userId.
            new Update(entityClazz)
                    .set("userId = ? ", newLevel)
                    .where("userId = ? and curUserId = ?", curLevel, userId)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void delete(long userId) {
        ActiveAndroid.beginTransaction();
        try {
            // Removes every row with this userId, whatever its curUserId.
            new Delete().from(entityClazz)
                    .where("userId = ?", userId)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

}
