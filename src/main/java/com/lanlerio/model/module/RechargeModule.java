/*
 * Keeps recharge records per userId and did with an isDelete flag. Reads through query skip
 * flagged rows, one delete only sets the flag, and the other delete removes rows for good.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.RechargeEntry;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeModule extends BaseModule<RechargeEntry> {

    /**
     * isDelete value of live rows; query returns only rows with this value.
     */
    public static final int TYPE_INSERT = 0;
    /**
     * isDelete value written by the soft delete.
     */
    private static final int TYPE_DELETE = 1;

    public RechargeModule() {
    }

    /**
     * 获取缓存数据
     *
     * @param maxSize
     */
    public List<RechargeEntry> query(int maxSize, long userid, String did) {
        // Returns the user's live records on that did, oldest first by createTime, capped at
        // maxSize.
        return new Select().from(RechargeEntry.class).where("userId = ? ", userid).and("did =? ", did).and("isDelete = ? ", TYPE_INSERT).orderBy("createTime ASC").limit(maxSize).execute();
    }

    public RechargeEntry queryLastData(long userid, String did) {
        // There is no isDelete filter here, so the newest record is returned even when it has been
        // flagged; null when none exists.
        return new Select().from(entityClazz).where("userId = ? ", userid).and("did =? ", did).orderBy("createTime DESC").limit(1).executeSingle();
    }

    public void delete(long userid, String did) {

        ActiveAndroid.beginTransaction();
        try {
            // The rows stay in the table with only the flag changed, so queryLastData still sees
            // them.
            new Update(entityClazz).set("isDelete = ? ", TYPE_DELETE).where("userId = ? and did = ?", userid, did).execute();
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void delete(long userId, long date) {

        // Hard delete: date is compared against the id column, removing the user's rows with a
        // smaller id whatever their did or flag.
        new Delete().from(RechargeEntry.class).where("userId = ? ", userId).and("id < ?", date).execute();

    }
}
