/*
 * Keeps one stored CustomerEntry per user through insertOrUpdate, which deletes the rows for the
 * entry's user_id and saves the entry inside one transaction. querySingle reads the entry back by
 * the userId column.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.CustomerEntry;
import com.lanlerio.util.LogUtils;

public class CustomerModule extends BaseModule<CustomerEntry> {

    @Override
    public void insertOrUpdate(final CustomerEntry entry) {
        ActiveAndroid.beginTransaction();
        try {
            // The delete runs its own transaction nested in this one, so if save throws, the outer
            // rollback also undoes the delete and the old row remains.
            delete(entry.user_id);
            Long count = entry.save();
            LogUtils.log("LiXian", "插入数据库成功条数 count = " + count);
            ActiveAndroid.setTransactionSuccessful();

        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 根据用户ID得到当前用户信息
     *
     * @param user_id 用户ID
     * @return CustomerEntry 该类包含用户具体信息
     */
    public CustomerEntry querySingle(long user_id) {
        return new Select().from(CustomerEntry.class).where("userId = ?", user_id).executeSingle();
    }


    private void delete(long userId) {
        ActiveAndroid.beginTransaction();
        try {
            new Delete()
                    .from(entityClazz)
                    .where("userId = ?", userId)
                    .execute();

            ActiveAndroid.setTransactionSuccessful();
        } finally {//try-finally
            ActiveAndroid.endTransaction();
        }
    }
}
