/*
 * Stores per-device configuration rows keyed by did, userId and num. Readers fetch the newest row
 * for a device, all rows for a device, or one row by id. insertOrUpdate1 either updates nick_name
 * and wifi on an existing key or saves a new row. update collapses duplicate rows for a key to one
 * and rewrites createTime, nick_name, isEntry and isParse, so the two write paths change different
 * columns.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.JxshEntry;

import java.util.List;

public class JxshModule extends BaseModule<JxshEntry> {

    /**
     * 根据终端ID查询配置信息 返回第一条
     */
    public JxshEntry queryByDid(String did, long userId) {
        // Ordered by createTime descending, so executeSingle yields the newest row, or null if
        // this user has none for the device.
        return new Select().from(JxshEntry.class)
                .where("did = ? ", did)
                .and("userId = ? ", userId)
                .orderBy("createTime DESC")
                .executeSingle();
    }

    private List<JxshEntry> queryList(JxshEntry jxshEntry) {
        return new Select().from(JxshEntry.class)
                .where("did = ? ", jxshEntry.did)
                .and("userId = ? ", jxshEntry.userId)
                .and("num = ? ", jxshEntry.num)
                .execute();
    }

    /**
     * 查询已配wifi
     */
    public List<JxshEntry> queryWifiList(String did, long userId) {
        return new Select().from(JxshEntry.class)
                .where("did = ? ", did)
                .and("userId = ? ", userId)
                .execute();
    }

    /**
     * 根据ID查询配置信息
     */
    public JxshEntry queryById(long id) {
        return new Select().from(JxshEntry.class)
                .where("id = ? ", id)
                .executeSingle();
    }

    /**
     * Counts rows for the full did, userId and num key; insertOrUpdate1 uses the count to choose
     * between update and insert.
     */
    private int queryCount(String did, long userId, int num) {
        return new Select().from(JxshEntry.class)
                .where("did = ? ", did)
                .and("userId = ? ", userId)
                .and("num = ? ", num)
                .count();
    }

    /**
     * 根据终端ID删除配置信息
     */
    public List<JxshEntry> deleteJxsh(JxshEntry jxshEntry) {
        return new Delete().from(JxshEntry.class)
                .where("did = ? ", jxshEntry.did)
                .and("userId = ? ", jxshEntry.userId)
                .and("num = ? ", jxshEntry.num)
                .execute();
    }

    /**
     * 入库 已有数据则更新，否则插入
     */
    public void insertOrUpdate1(JxshEntry model) {
        ActiveAndroid.beginTransaction();
        try {
            // 查询该设备是否有数据，有的话 更新，没有的话 插入
            int count = queryCount(model.did, model.userId, model.num);
            if (count > 0) {// 更新
                new Update(JxshEntry.class)
                        .set("nick_name = ? , wifi = ? ", model.nick_name,
                                model.wifi)
                        .where("did = ? and userId = ? and num = ? ", model.did,
                                model.userId, model.num).execute();
            } else {// 有新数据 则插入
                model.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 更新数据
     */
    public void update(JxshEntry jxshEntry) {
        ActiveAndroid.beginTransaction();
        try {
            List<JxshEntry> listTemp = queryList(jxshEntry);
            // When no row has this key, nothing is written, so update never inserts.
            if (listTemp != null && !listTemp.isEmpty()) {
                // 只保留第一条记录
                for (int i = 1; i < listTemp.size(); i++) {
                    listTemp.get(i).delete();
                }
                new Update(JxshEntry.class)
                        .set("createTime = ? , nick_name = ? , isEntry = ? , isParse = ? ",
                                jxshEntry.createTime, jxshEntry.nick_name,
                                jxshEntry.isEntry, jxshEntry.isParse)
                        .where("did = ? and userId = ? and num = ? ",
                                jxshEntry.did, jxshEntry.userId, jxshEntry.num)
                        .execute();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

}
