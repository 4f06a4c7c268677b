/*
 * Pages a device's alarm records by alarm_info_id and prunes old ones. Both paging queries sort
 * newest first and take a known id as the boundary. clearDataByDid trims the oldest rows inside
 * one transaction.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.AlarmInfo;

import java.util.List;

public class AlarmInfoModule extends BaseModule<AlarmInfo> {

    public List<AlarmInfo> queryNewListPageByDid(String did, byte limit, long infoId) {
        // Returns rows newer than infoId; because of the DESC order the limit keeps the newest of
        // them. With ids 11 to 30 above infoId 10 and limit 5, the result is 30 down to 26. As a
        // byte, limit can be at most 127.
        return new Select()
                .from(entityClazz)
                .where("did=?", did)
                .and("alarm_info_id>?", infoId)
                .limit(limit)
                .orderBy("alarm_info_id DESC")
                .execute();
    }

    public List<AlarmInfo> queryOldListPageByDid(String did, byte limit, long infoId) {
        // Returns up to limit rows just below infoId, newest first, so passing the smallest id of
        // the current page loads the next older page.
        return new Select()
                .from(entityClazz)
                .where("did=?", did)
                .and("alarm_info_id<?", infoId)
                .limit(limit)
                .orderBy("alarm_info_id DESC")
                .execute();
    }

    /**
     * 智能保留指定数量，清除更多数据
     * @param did
     * @param limit 保留条数
     */
    @Override
    public void clearDataByDid(String did, int limit) {
        ActiveAndroid.beginTransaction();
        try {
            long count = new Select().from(entityClazz).where("did = ?", did).count();
            // Nothing is deleted when the device has limit rows or fewer.
            if (count > limit) {
                // The pivot is the row at offset limit in newest-first order, the first row past
                // the newest limit rows; with alarm_info_id 1 to 12 and limit 5 it is the row with
                // alarm_info_id 7.
                AlarmInfo pivot = new Select().from(entityClazz)
                        .where("did = ?", did)
                        .orderBy("alarm_info_id DESC")
                        .limit(1)
                        .offset(limit)
                        .executeSingle();
                if (pivot != null) {
                    // The raw SQL names t_alarm_info directly, so it depends on that table name.
                    // It deletes this device's rows whose alarm_info_id is below pivot.id, oldest
                    // first, and removes at most limit rows per call.
                    ActiveAndroid.execSQL("DELETE FROM t_alarm_info WHERE did=? and alarm_info_id in " +
                                                  "(select alarm_info_id from t_alarm_info WHERE did=? " +
                                                  "and alarm_info_id<? ORDER BY alarm_info_id ASC LIMIT ?)",
                            new Object[]{did, did, pivot.id, limit});
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
