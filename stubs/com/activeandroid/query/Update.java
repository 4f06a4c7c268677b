// Stand-in for ActiveAndroid's query.Update: UPDATE table SET ... [WHERE ...].
package com.activeandroid.query;

import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class Update {
    private final Class<? extends Model> mType;

    public Update(Class<? extends Model> table) {
        mType = table;
    }

    public Set set(String set, Object... args) {
        return new Set(set, args);
    }

    public final class Set {
        private final String mSet;
        private String mWhere;
        private final List<Object> mArgs = new ArrayList<>();

        Set(String set, Object[] args) {
            mSet = set;
            mArgs.addAll(Arrays.asList(args));
        }

        public Set where(String where, Object... args) {
            mWhere = where;
            mArgs.addAll(Arrays.asList(args));
            return this;
        }

        public void execute() {
            String table = Cache.getTableInfo(mType).name;
            String sql = "UPDATE \"" + table + "\" SET " + mSet + (mWhere != null ? " WHERE " + mWhere : "");
            Cache.openDatabase().execSQL(sql, Cache.toSqlArgs(mArgs.toArray()));
        }
    }
}
