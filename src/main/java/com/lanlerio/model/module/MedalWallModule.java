/*
 * Replaces a user's stored medal wall with a list from the server response. Each response becomes
 * a MedalWallEntry whose data is kept as a JSON string. The rows are read back by userId.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.MedalWallEntry;
import com.lanlerio.model.respone.MedalWallResponse;
import com.lanlerio.util.GsonUtil;

import java.util.List;

public class MedalWallModule extends BaseModule<MedalWallEntry> {

    public void insertOrUpdate(List<MedalWallResponse> list, long userId) {

        try {
            ActiveAndroid.beginTransaction();

            // A null or empty list changes nothing, so existing medals survive an empty response.
            if (list != null && list.size() > 0) {
                // The delete's nested transaction commits only with this one, so a failure while
                // saving restores the old rows.
                delete(userId);

                for (MedalWallResponse response : list) {
                    MedalWallEntry entry = new MedalWallEntry();
                    entry.medalTypeName = response.name;
                    entry.medalTypeFlag = response.flag;
                    // The response data is stored as one serialized string through GsonUtil rather
                    // than as separate columns.
                    entry.medalObj = GsonUtil.obj2JsonString(response.data);
                    entry.userId = userId;
                    entry.save();
                }

            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public List<MedalWallEntry> queryByUserId(long userId) {
        return new Select().from(MedalWallEntry.class)
                .where("userId = ?", userId)
                .execute();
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
}
