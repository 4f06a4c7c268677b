/*
 * Replaces the whole level table with a fresh list in one transaction by clearing it, saving each
 * entry and committing. query returns every stored row.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.UserLevelEntry;

import java.util.List;

public class UserLevelModule extends BaseModule<UserLevelEntry> {
    public UserLevelModule() {
    }

    @Override
    public void insertOrUpdate(List<UserLevelEntry> list) {
        ActiveAndroid.beginTransaction();
        try {
            // delete opens a transaction nested inside this one; SQLite commits only when the
            // outer one ends successfully, so a failed save also undoes the clear.
            delete();
            for (UserLevelEntry item : list) {
                item.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public List<UserLevelEntry> query() {
        return new Select().from(UserLevelEntry.class).execute();
    }

    private void delete() {
        ActiveAndroid.beginTransaction();
        try {
            // With no where clause, every level row is removed.
            new Delete().from(entityClazz).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
