/*
 * Provides the ActiveAndroid data access shared by all modules. A subclass names its entity as the
 * type argument, and the constructor turns it into entityClazz, which every query uses as its
 * table. Writes and deletes wrap themselves in their own transaction, while reads run directly.
 * Many lookups assume the entity has a did column. clearDataByDid and queryOldDataByDid both count
 * the oldest rows of a device by ascending id: one deletes them, the other skips them.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public abstract class BaseModule<T extends Model> {

    /**
     * Set once in the constructor; subclasses read it in their own queries.
     */
    protected Class<T> entityClazz;

    public BaseModule() {
        // Reflection finds the type argument only when the concrete class extends BaseModule
        // directly with a concrete type, as AchieveModule does; a subclass of such a class gets a
        // plain Class here, and entityClazz stays null.
        Type type = this.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            entityClazz = ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0]);
        } else {
            entityClazz = null;
        }
    }

    public void insertOrUpdate(T entry) {
        ActiveAndroid.beginTransaction();
        try {
            // save inserts a new row or updates the existing one, and the change commits in its
            // own transaction.
            entry.save();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public T queryByDid(String did) {
        // Returns the device's first row or null; the entity needs a did column.
        return new Select()
                .from(entityClazz)
                .where("did=?", did)
                .executeSingle();
    }

    public void deleteById(long id) {
        try {
            ActiveAndroid.beginTransaction();
            // Matches the column named id, and the delete commits in its own transaction.
            new Delete().from(entityClazz)
                    .where("id=?", id)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void insertOrUpdate(List<T> entries) {
        try {
            ActiveAndroid.beginTransaction();
            // All saves share one transaction, so an exception from any save rolls back every
            // entry of the list.
            for (T entry : entries) {
                entry.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public T queryFirst() {
        return new Select().from(entityClazz).executeSingle();
    }

    public List<T> queryAll() {
        return new Select().from(entityClazz).execute();
    }

    public void clear() {
        try {
            ActiveAndroid.beginTransaction();
            // Empties the whole table.
            new Delete().from(entityClazz).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public long queryCount() {
        return new Select().from(entityClazz).count();
    }

    public long queryCountByDid(String did) {
        return new Select().from(entityClazz).where("did=?", did).count();
    }

    public void clearDataByDid(String did, int length) {
        try {
            ActiveAndroid.beginTransaction();
            // Deletes the length lowest-id rows of the device; with ids 1 to 10 and length 3, rows
            // 1, 2 and 3 go. length is concatenated into the SQL text instead of being bound as an
            // argument.
            new Delete().from(entityClazz)
                    .where("did=? AND id IN (SELECT id FROM " + Cache.getTableName(entityClazz)
                            + " WHERE did=? ORDER BY id ASC LIMIT " + length + ")", did, did)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public List<T> queryOldDataByDid(String did, int length) {
        // Skips the length lowest-id rows of the device and returns the rest, up to 1000; with ids
        // 1 to 10 and length 3 it returns 4 to 10.
        return new Select().from(entityClazz)
                .where("did=?", did)
                .orderBy("id ASC")
                .limit(1000)
                .offset(length)
                .execute();
    }

    public List<T> queryAllByDid(String did) {
        return new Select()
                .from(entityClazz)
                .where("did=?", did)
                .execute();
    }

    public void deleteByDid(String did) {
        try {
            ActiveAndroid.beginTransaction();
            new Delete().from(entityClazz)
                    .where("did=?", did)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void delete(T entry) {
        try {
            ActiveAndroid.beginTransaction();
            // Removes the row of this model instance by its row key, inside a transaction.
            entry.delete();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Alias for queryAllByDid(String)
     * @param did
     */
    public List<T> queryListByDid(String did) {
        return queryAllByDid(did);
    }

    public void clearByDid(String did) {
        // Has the same effect as deleteByDid.
        deleteByDid(did);
    }
}
