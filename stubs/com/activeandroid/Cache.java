// Stand-in for ActiveAndroid's Cache: the app context, the open database and each Model class's table, created on first use.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Cache {
    static final String DATABASE_NAME = "Application.db";

    private static Context sContext;
    private static SQLiteDatabase sDatabase;
    private static final Map<Class<?>, TableInfo> sTables = new ConcurrentHashMap<>();

    static synchronized void initialize(Context context) {
        dispose();
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    static synchronized void dispose() {
        if (sDatabase != null) {
            sDatabase.close();
        }
        sDatabase = null;
        sTables.clear();
    }

    public static Context getContext() {
        return sContext;
    }

    public static synchronized SQLiteDatabase openDatabase() {
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = sContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            sTables.clear();
        }
        return sDatabase;
    }

    public static String getTableName(Class<?> type) {
        return getTableInfo(type).name;
    }

    /**
     * The table of a Model class, created the first time the class is used. Not under the lock:
     * another thread may hold a transaction.
     */
    public static TableInfo getTableInfo(Class<?> type) {
        TableInfo info = sTables.get(type);
        if (info == null) {
            info = new TableInfo(type);
            openDatabase().execSQL(info.createSql());
            sTables.put(type, info);
        }
        return info;
    }

    /** Query arguments as SQLite stores the fields: booleans 1/0, dates as epoch millis, enums by name. */
    public static Object[] toSqlArgs(Object[] args) {
        Object[] out = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg instanceof Boolean) {
                arg = (Boolean) arg ? 1 : 0;
            } else if (arg instanceof Date) {
                arg = ((Date) arg).getTime();
            } else if (arg instanceof Enum) {
                arg = ((Enum<?>) arg).name();
            }
            out[i] = arg;
        }
        return out;
    }

    public static final class TableInfo {
        public final String name;
        public final String idName;
        final List<Field> fields = new ArrayList<>();

        TableInfo(Class<?> type) {
            Table table = type.getAnnotation(Table.class);
            name = table.name();
            idName = table.id();
            for (Class<?> c = type; c != Model.class && c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Column.class)) {
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
        }

        String createSql() {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(name)
                    .append("\" (\"").append(idName).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : fields) {
                Column column = field.getAnnotation(Column.class);
                sql.append(", \"").append(column.name()).append("\" ").append(sqlType(field.getType()));
                if (column.unique()) {
                    sql.append(" UNIQUE ON CONFLICT ").append(column.onUniqueConflict().name());
                }
            }
            return sql.append(")").toString();
        }

        private static String sqlType(Class<?> type) {
            if (type == String.class || type.isEnum()) {
                return "TEXT";
            }
            if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
                return "REAL";
            }
            return "INTEGER";
        }
    }
}
