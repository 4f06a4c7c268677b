/*
 * Stores correction entries per user and device, keyed by userId, did and num. They are read back
 * by that key, by name, or as the full list for a user and device. insertOrUpdate checks for an
 * existing row under the key and either saves a new row or updates the existing row's columns in
 * place. The list variant repeats this for each entry, without a transaction.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.CorrectEntry;

import java.util.List;

public class CorrectModule extends BaseModule<CorrectEntry> {

    public List<CorrectEntry> queryAllCorrect(long curUserId, String did) {
        return new Select()
                .from(entityClazz)
                .where("did = ? ", did)
                .and("userId = ? ", curUserId)
                .execute();
    }

    public CorrectEntry querySingleCorrect(long curUserId, String did, int num) {
        return new Select()
                .from(entityClazz)
                .where("did = ? ", did)
                .and("userId = ? ", curUserId)
                .and("num = ? ", num)
                .executeSingle();
    }

    public CorrectEntry queryCorrectByName(long curUserId, String did, String name) {
        return new Select()
                .from(entityClazz)
                .where("did = ? ", did)
                .and("userId = ? ", curUserId)
                .and("name = ? ", name)
                .executeSingle();
    }

    public void insertOrUpdateCorrect(List<CorrectEntry> entrys) {
        for (CorrectEntry entry : entrys) {
            insertOrUpdate(entry);
        }
    }

    @Override
    public void insertOrUpdate(CorrectEntry entry) {
        // Existence is decided by the (userId, did, num) key, so a row with the same num under
        // another device or user counts as a separate entry.
        if (null == querySingleCorrect(entry.userId, entry.did, entry.num)) {
            entry.save();
        } else {
            // Overwrites state, name, latCorrect and lngCorrect on the matching row with
            // entry.status, entry.name, entry.lat_correct and entry.lng_correct. The entry object
            // itself is not saved in this branch.
            new Update(entityClazz)
                    .set("state = ? ,name = ? ,latCorrect = ? ,lngCorrect = ? "
                            , entry.status
                            , entry.name
                            , entry.lat_correct
                            , entry.lng_correct)
                    .where("userId = ?  AND did = ?  AND num = ? "
                            , entry.userId
                            , entry.did
                            , entry.num)
                    .execute();
        }
    }
}
