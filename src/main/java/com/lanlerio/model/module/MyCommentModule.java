/*
 * Caches a user's comment entries and serves them ten at a time, newest first by create_time,
 * using a time bound for the next page. It also counts entries by read_type and moves entries
 * still at read_type 0 to a new state. It can find the entry with the highest cnt_id.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.MyCommentEntry;

import java.util.List;

public class MyCommentModule extends BaseModule<MyCommentEntry> {
    private final int LimitSize = 10;//默认的limit个数

    /**
     * 获取cnt_id最大的记录的ID
     *
     * @param userId  用户ID
     * @param type 评论类型
     */
    public long queryNearlyId(long userId, int type) {
        MyCommentEntry myCommentEntry = new Select().from(entityClazz)
                .where("user_id=?", userId)
                .where("type=?", type)
                .orderBy("cnt_id DESC")
                .limit(1)
                .executeSingle();
        // Returns the id field of the row with the highest cnt_id, or 0 when nothing matches.
        return myCommentEntry != null ? myCommentEntry.id : 0;
    }

    /**
     * 查询未读或已读信息
     *
     * @param userId 用户ID
     */
    public int queryNotReadCount(long userId, int readstatus) {
        return new Select().from(MyCommentEntry.class)
                .where("user_id=?", userId)
                .and("read_type=?", readstatus)
                .count();
    }

    /**
     * 缓存加载
     *
     * @param userid 用户ID
     */
    public List<MyCommentEntry> queryListData(long userid) {
        // First page: the ten newest entries of the user.
        return new Select().from(MyCommentEntry.class)
                .where("user_id=?", userid)
                .orderBy("create_time DESC")
                .limit(LimitSize)
                .execute();
    }

    /**
     * 按时间查询
     *
     * @param userid 用户ID
     */
    public List<MyCommentEntry> queryListNearly(long userid, long time) {
        // Next page: pass the create_time of the oldest shown entry to get up to ten entries
        // strictly older than it.
        return new Select().from(MyCommentEntry.class)
                .where("user_id=?", userid)
                .and("create_time<?", time)
                .orderBy("create_time DESC")
                .limit(LimitSize)
                .execute();
    }

    /**
     * 更新状态
     *
     * @param readType 消息状态
     * @param userId 用户ID
     */
    public void updateStatus(int readType, long userId) {
        ActiveAndroid.beginTransaction();
        try {
            // Rows already in a read_type other than 0 are left as they are.
            new Update(entityClazz).set("read_type=?", readType).where("user_id=? and read_type=?",
                    userId, 0).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

}
