/*
 * Stores membership-center entries with ActiveAndroid and reads them back by user id or all at
 * once. insertOrUpdate replaces a user's row: it deletes every row with that vip_user_id and then
 * saves the entry, both inside one transaction.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.Log;
import com.lanlerio.model.entity.VipCenterEntry;

import java.util.List;

public class VipCenterModule extends BaseModule<VipCenterEntry> {
    /**
     * 更新数据库
     * @param entry 会员中心实体类
     */
    @Override
    public void insertOrUpdate(VipCenterEntry entry) {
        //开启事务
        ActiveAndroid.beginTransaction();
        // If the delete or the save throws, setTransactionSuccessful is skipped and endTransaction
        // rolls both back, so the old row is never dropped without the new one being stored.
        try {
            //先删除对应userId的记录
            delete(entry.userId);
            //插入数据
            long count = entry.save();
            Log.d("LiXian","插入数据库成功条数 count = "+count);
            //标记此次事务对数据库操作是成功的
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            //结束事务操作
            ActiveAndroid.endTransaction();
        }
    }

    //查询一条会员中心实体
    public VipCenterEntry querySingle(long userId) {
        VipCenterEntry entry = null;
        // executeSingle yields null when no row matches, so callers must handle a user with no
        // stored entry.
        entry = new Select()
                .from(VipCenterEntry.class)
                .where("vip_user_id = ?",userId)
                .executeSingle();
        return entry;
    }

    //查询所有会员中心实体
    public List<VipCenterEntry> query() {
        List<VipCenterEntry> entries = null;
        entries = new Select()
                .from(VipCenterEntry.class)
                .execute();
        return entries;
    }

    //删除一条会员中心记录
    private void delete(long userId) {
        //开启事务
        ActiveAndroid.beginTransaction();
        try {
            new Delete()
                    .from(entityClazz)
                    .where("vip_user_id = ?",userId)
                    .execute();
            //标记此次事务对数据库操作是成功的
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            //结束事务操作
            ActiveAndroid.endTransaction();
        }
    }
}
