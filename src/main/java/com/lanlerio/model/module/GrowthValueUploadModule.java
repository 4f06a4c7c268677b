/*
 * Keeps one upload record per user and channel flag. insert deletes any existing record for that
 * pair and saves the new one in a single transaction, so querySingle returns the last record
 * written. Callers reach the module through a lazily created shared instance.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.GrowthValueUpLoadEntry;

/**
 * 成长值上传记录操作类，用于对数据库的操作
 */
public class GrowthValueUploadModule extends BaseModule<GrowthValueUpLoadEntry> {
    public static GrowthValueUploadModule instance;

    public static GrowthValueUploadModule getInstance() {
        // The second null check inside the class lock stops a thread that waited for the lock from
        // creating another instance.
        if (instance == null) {
            synchronized (GrowthValueUploadModule.class) {
                if (instance == null) {
                    instance = new GrowthValueUploadModule();
                }
            }
        }
        return instance;
    }

    /**
     * 插入上传记录,插入之前会删除掉原来的数据，以保证上传记录的唯一性，并以最后传的数据为准
     *
     * @param entry 记录实体
     */
    public long insert(GrowthValueUpLoadEntry entry) {
        // A null entry writes nothing and returns -1; otherwise the value returned by save() is
        // passed back.
        if (entry == null) return -1;
        ActiveAndroid.beginTransaction();
        try {//如果存在记录删除原记录
            // The nested delete commits only with this transaction, so a failed save leaves the
            // previous record in place.
            delete(entry.userId, entry.flag);
            long res = entry.save();
            ActiveAndroid.setTransactionSuccessful();
            return res;
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 删除记录
     *
     * @param userId 用户ID
     * @param flag    渠道标示
     */
    private void delete(long userId, int flag) {
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(entityClazz).where("userId = ?", userId).and("flag = ?", flag).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 查询单个实体
     *
     * @param userId 用户ID
     * @param flag    渠道标示
     */
    public GrowthValueUpLoadEntry querySingle(long userId, int flag) {
        return new Select().from(GrowthValueUpLoadEntry.class)
                .where("userId = ?", userId)
                .and("flag = ?", flag)
                .executeSingle();
    }
}
