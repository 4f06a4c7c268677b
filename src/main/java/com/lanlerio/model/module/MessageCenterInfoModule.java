/*
 * Caches message center entries per user and serves them in pages of LimitSize rows. Lists are
 * ordered newest first by either message_info_id or create_time. The next page comes from passing
 * the last seen id or time back in as an upper bound. Read state lives in read_type: counts filter
 * on it, and the update methods set it for one message, for a whole type, or only for a type's
 * rows still at 0. Deletions prune by create_time or remove all type 1 rows, across every user.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.MessageCenterInfo;

import java.util.Date;
import java.util.List;

/**
 * 消息中心数据库操作
 */

public class MessageCenterInfoModule extends BaseModule<MessageCenterInfo> {

    /**
     * Page size used by the paged queries; queryListByUserid and the counts do not apply it.
     */
    private final int LimitSize = 20;//默认的limit个数

    /**
     * 查询所有数据
     *
     * @param userid 用户ID
     * @return 消息列表
     */
    public List<MessageCenterInfo> queryListByUserid(long userid) {
        // Returns all of the user's messages of every type, with no page limit.
        return new Select().from(MessageCenterInfo.class)
                .where("userid=?", userid)
                .orderBy("message_info_id DESC")
                .execute();
    }

    /**
     * 查询所有数据并根据messageType，limit
     *
     * @param userid 用户ID
     * @param messageType 消息类型
     * @return 消息列表
     */
    public List<MessageCenterInfo> queryListByUseridAndContenttype(long userid, int messageType) {
        // Returns the first page of one type ordered by message_info_id; queryListByTime applies
        // the same filter but orders by create_time.
        return new Select().from(MessageCenterInfo.class)
                .where("userid=?", userid)
                .and("message_info_type=?", messageType)
                .orderBy("message_info_id DESC")
                .limit(LimitSize)
                .execute();
    }

    /**
     * 根据时间查询最近数据
     *
     * @param userid 用户ID
     * @param messageType 消息类型
     * @return 消息列表
     */
    public List<MessageCenterInfo> queryListByTime(long userid, int messageType) {
        return new Select().from(MessageCenterInfo.class)
                .where("userid=?", userid)
                .and("message_info_type=?", messageType)
                .orderBy("create_time DESC")
                .limit(LimitSize)
                .execute();
    }

    /**
     * 根据最小的ID值查询数据
     *
     * @param userid 用户ID
     * @param messageType 消息类型
     * @param minId 最小ID
     * @return 消息列表
     */
    public List<MessageCenterInfo> queryListByUseridWithMinID(long userid, int messageType, int minId) {
        // Paging by id: if the previous page ended at message_info_id 81, passing 81 returns ids
        // below it, such as 80 down to 61 when that many exist.
        return new Select().from(MessageCenterInfo.class)
                .where("userid=?", userid)
                .and("message_info_type=?", messageType)
                .and("message_info_id<?", minId)
                .orderBy("message_info_id DESC")
                .limit(LimitSize)
                .execute();
    }

    /**
     * 查询给定时间以前的数据
     *
     * @param userid 用户ID
     * @param messageType 消息类型
     * @param priday 时间
     * @return 消息列表
     */
    public List<MessageCenterInfo> queryListNearly(long userid, int messageType, long priday) {
        // Paging by time works the same way: rows strictly older than priday, newest first, at
        // most LimitSize of them.
        return new Select().from(MessageCenterInfo.class)
                .where("userid=?", userid)
                .and("message_info_type=?", messageType)
                .and("create_time<?", priday)
                .orderBy("create_time DESC")
                .limit(LimitSize)
                .execute();
    }

    /**
     * 查询最大的ID的值
     *
     * @param userid 用户ID
     * */
    public long queryMaxIdByUserid(long userid) {
        MessageCenterInfo messageCenterInfo = new Select().from(entityClazz)
                .where("userid=?", userid)
                .orderBy("message_info_id DESC")
                .limit(1)
                .executeSingle();
        // Returns the id field of the row with the highest message_info_id, or -1 when the user
        // has no messages.
        return messageCenterInfo != null ? messageCenterInfo.id : -1;
    }

    /**
     * 查询最新的一条数据的时间
     *
     * @param userid 用户ID
     * */
    public Date queryNearTimeByUserid(long userid) {
        MessageCenterInfo messageCenterInfo = new Select().from(entityClazz)
                .where("userid=?", userid)
                .orderBy("create_time DESC")
                .limit(1)
                .executeSingle();
        // Returns null when the user has no messages.
        return messageCenterInfo != null ? messageCenterInfo.createtime : null;
    }

    /**
     * 查询指定阅读状态的数量
     *
     * @param userid 用户ID
     */
    public int queryListByUseridAndStatusCount(long userid, int messageType, int readType) {
        // Counts one user's rows that match both the given type and the given readType.
        return new Select().from(MessageCenterInfo.class)
                .where("userid=?", userid)
                .and("message_info_type=?", messageType)
                .and("read_type=?", readType)
                .count();
    }

    /**
     * 更新一条数据的状态
     *
     * @param id 消息ID
     * @param readType 消息状态
     */
    public void updateStatusById(int id, int readType) {
        ActiveAndroid.beginTransaction();
        try {
            // Matches on message_info_id alone, so the update is not limited to one user.
            new Update(entityClazz)
                    .set("read_type=?", readType)
                    .where("message_info_id=?", id)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 修改消息已读
     *
     * @param messageType 消息类型
     * @param readType 消息状态
     * @param userId 用户ID
     */
    public void updateStatusByContentType(int messageType, int readType, long userId) {
        ActiveAndroid.beginTransaction();
        try {
            // Sets readType on every row of this user and type, whatever their current read_type.
            new Update(entityClazz)
                    .set("read_type=?", readType)
                    .where("userid=? and message_info_type=?", userId, messageType)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 更新状态
     *
     * @param messageType 消息类型
     * @param readType 消息状态
     * @param userId 用户ID
     */
    public void updateStatus(int messageType, int readType, long userId) {
        ActiveAndroid.beginTransaction();
        try {
            // Only rows whose read_type is 0 change; rows already in another state keep it.
            new Update(entityClazz).set("read_type=?", readType).where("userid=? and read_type=? and message_info_type=?",
                    userId, 0, messageType).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 查询未读信息
     *
     * @param userid 用户ID
     * @return 数量
     */
    public int queryNotReadCount(long userid, int readType) {
        // Counts across all message types, unlike queryListByUseridAndStatusCount.
        return new Select().from(MessageCenterInfo.class)
                .where("userid=?", userid)
                .and("read_type=?", readType)
                .count();
    }

    /**
     *
     * 按时间删除以前的数据
     * @param time 时间
     * */
    public void deleteBeforeDate(long time) {
        ActiveAndroid.beginTransaction();
        try {
            // Applies to every user; rows whose create_time equals time are kept.
            new Delete().from(entityClazz).where("create_time < ?", time).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 删除错误数据
     */
    public void deleteErrorData(){
        ActiveAndroid.beginTransaction();
        try {
            // Removes all rows of message_info_type 1 for every user.
            new Delete().from(entityClazz).where("message_info_type=?", 1).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
