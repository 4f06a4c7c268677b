// Stand-in for ActiveAndroid's query.From: the WHERE/ORDER BY/LIMIT part of a Select or Delete, and running it.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class From {
    private final Class<? extends Model> mType;
    private final boolean mDelete;
    private final StringBuilder mWhere = new StringBuilder();
    private final List<Object> mArgs = new ArrayList<>();
    private String mOrderBy;
    private String mLimit;
    private String mOffset;

    From(Class<? extends Model> type, boolean delete) {
        mType = type;
        mDelete = delete;
    }

    public From where(String clause, Object... args) {
        return and(clause, args);
    }

    public From and(String clause, Object... args) {
        return append(" AND ", clause, args);
    }

    public From or(String clause, Object... args) {
        return append(" OR ", clause, args);
    }

    private From append(String op, String clause, Object[] args) {
        mWhere.append(mWhere.length() > 0 ? op : "").append('(').append(clause).append(')');
        mArgs.addAll(Arrays.asList(args));
        return this;
    }

    public From orderBy(String orderBy) {
        mOrderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        return limit(String.valueOf(limit));
    }

    public From limit(String limit) {
        mLimit = limit;
        return this;
    }

    public From offset(int offset) {
        mOffset = String.valueOf(offset);
        return this;
    }

    private String selectSql(String columns) {
        String table = Cache.getTableInfo(mType).name;
        return "SELECT " + columns + " FROM \"" + table + "\""
                + (mWhere.length() > 0 ? " WHERE " + mWhere : "")
                + (mOrderBy != null ? " ORDER BY " + mOrderBy : "")
                + (mLimit != null || mOffset != null ? " LIMIT " + (mLimit != null ? mLimit : "-1") : "")
                + (mOffset != null ? " OFFSET " + mOffset : "");
    }

    private String[] stringArgs() {
        Object[] args = Cache.toSqlArgs(mArgs.toArray());
        String[] out = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            out[i] = args[i] == null ? null : args[i].toString();
        }
        return out;
    }

    /** Runs the query (a list of rows) or, after Delete, the delete (then null). */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        if (mDelete) {
            Cache.TableInfo info = Cache.getTableInfo(mType);
            Cache.openDatabase().execSQL("DELETE FROM \"" + info.name + "\" WHERE rowid IN ("
                    + selectSql("rowid") + ")", Cache.toSqlArgs(mArgs.toArray()));
            return null;
        }
        List<T> rows = new ArrayList<>();
        try (Cursor cursor = Cache.openDatabase().rawQuery(selectSql("*"), stringArgs())) {
            Constructor<? extends Model> constructor = mType.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T row = (T) constructor.newInstance();
                row.loadFromCursor(cursor);
                rows.add(row);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        limit(1);
        List<T> rows = execute();
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    public int count() {
        return (int) longForQuery("SELECT COUNT(*) FROM (" + selectSql("*") + ")");
    }

    public boolean exists() {
        return longForQuery("SELECT EXISTS(" + selectSql("*") + ")") != 0;
    }

    private long longForQuery(String sql) {
        try (Cursor cursor = Cache.openDatabase().rawQuery(sql, stringArgs())) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }
}
