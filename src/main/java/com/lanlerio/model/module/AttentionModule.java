/*
 * Reads and deletes a user's attention entries, selected by userId.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.AttentionEntry;

import java.util.List;

public class AttentionModule extends BaseModule<AttentionEntry> {

    public List<AttentionEntry> query(long userId) {
        return new Select()
                .from(AttentionEntry.class)
                .where("userId = ?", userId)
                .execute();
    }

    public void delete(long userId) {
        // Removes every entry for the user in one transaction; a userId with no rows deletes
        // nothing.
        ActiveAndroid.beginTransaction();
        try {
            new Delete().from(entityClazz).where("userId = ?", userId).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
