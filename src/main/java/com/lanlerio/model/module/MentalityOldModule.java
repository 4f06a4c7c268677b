/*
 * Reads and deletes mentality records for one user on one date, matching the user_id and date
 * columns.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.MentalityOldEntry;

import java.util.List;

public class MentalityOldModule extends BaseModule<MentalityOldEntry> {


    /**
     *
     * 查询记录
     * 按天
     * @param userId  用户ID
     * */
    public MentalityOldEntry querySingle(long userId, String date) {
        List<MentalityOldEntry> list =  new Select().from(MentalityOldEntry.class)
                .where("user_id = ?", userId)
                .and("date = ? ",date)
                .execute();
        // Returns the first of the matching rows, or null when that day has no record.
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * 删除指定日期的记录
     *
     * @param userId 用户ID
     * */
    private void delete(long userId,String date) {
        ActiveAndroid.beginTransaction();
        try {
            // Removes every row for the user on that date inside its own transaction, which joins
            // any transaction already open.
            new Delete().from(entityClazz)
                    .where("user_id = ?", userId)
                    .and("date = ? ",date)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
