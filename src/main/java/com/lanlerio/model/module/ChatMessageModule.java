/*
 * Builds ActiveAndroid queries over chat messages between a user and a device did, where a
 * conversation is every row whose _from and _to hold the user id and did in either direction.
 * Paged reads walk backward from a date cursor, newer-message reads walk forward from one, and the
 * max-message_id lookups give the highest voice or picture id already stored from a device. Each
 * write wraps its single statement in an ActiveAndroid transaction ended in finally, so an
 * exception ends it without marking it successful and the change is rolled back. Several reads
 * skip rows whose status equals ChatMessage.STATUS_DELETED.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.ChatMessage;

import java.util.Date;
import java.util.List;

/**
 * 聊天:消息列表
 * <p/>
 * 1.封装底层数据库操作
 */
public class ChatMessageModule extends BaseModule<ChatMessage> {

    /**
     * Returns up to count rows older than date, compared by its getTime() milliseconds, with the
     * highest chat_message_id first. A null date becomes Long.MAX_VALUE, so the first page starts
     * at the latest message. Passing the date of the oldest message already shown fetches the next
     * older page.
     */
    public List<ChatMessage> queryOldChatMessageList(int count, Date date, long userId, String did) {
        return new Select()
                .from(entityClazz)
                .where("date<?", null != date ? date.getTime() : Long.MAX_VALUE)
                .and("status<>?", ChatMessage.STATUS_DELETED)
                .and("((`_from`=? and `_to`=?) or (`_to`=? and `_from`=?))", String.valueOf(userId),
                        did, String.valueOf(userId), did).orderBy("chat_message_id DESC")
                .limit(count).execute();
    }

    /**
     * @param count 分页个数
     * @param date  起始
     * @param did   当前设备did
     * @param flag  ChatMessage 的flag_属性
     * @return
     */
    public List<ChatMessage> queryOldChatMessageList(int count, Date date, long UserID, String did, int flag, int userid) {
        // Uses the same backward window as the overload above, narrowed to rows whose flag_ equals
        // flag and ordered by Id descending. The limit "0,20" returns at most 20 rows from the
        // start of that order.
        return new Select()
                .from(entityClazz)
                .where("date<?", null != date ? date.getTime() : Long.MAX_VALUE)
                .and("status<>?", ChatMessage.STATUS_DELETED)
                .and("((`_from`=? and `_to`=?) or (`_to`=? and `_from`=?))", String.valueOf(UserID),
                        did, String.valueOf(UserID), did).and("flag_ = ? ", flag).orderBy("Id DESC")
                .limit("0,20").execute();
    }

    /**
     * Returns up to count messages sent from or to did, newest date first, with no user or status
     * filter.
     */
    public List<ChatMessage> queryOldestMessage(String did, int count) {
        return new Select().from(entityClazz).where("_from=?", did).or("_to=?", did).limit(count)
                .orderBy("date DESC").execute();
    }

    /**
     * 查询手表发来的语音消息中最大的消息ID
     *
     * @return
     */
    public long queryMaxVoiceIdByDid(String did) {
        // Ordering by message_id DESC and then calling executeSingle picks the highest message_id
        // among voice rows sent from did. Returns 0 when no such row is stored.
        ChatMessage chatMessage = new Select().from(entityClazz).where("_from=?", did)
                .and("flag=?", ChatMessage.FLAG.VOICE).orderBy("message_id DESC").executeSingle();
        if (chatMessage != null) {
            return chatMessage.message_id;
        }
        return 0;
    }

    /**
     * 根据设备ID和登录用户ID 查询语音消息最后一个消息的 消息ID
     *
     * @param did        设备ID
     * @param curUseerId 用户的ID
     * @param flag       ChatMessage 的flag属性
     * @return
     */
    public long queryMaxVoiceIdByDid(String did, long curUseerId, int flag) {
        // Restricted to voice rows from did to curUseerId whose flag_ equals flag. flag and flag_
        // are separate columns, and here the flag column is fixed to ChatMessage.FLAG.VOICE.
        // Returns 0 when nothing matches.
        ChatMessage chatMessage = new Select().from(entityClazz)
                .where("_from = ?  and `_to`=?", did, curUseerId).and("flag = ? ", ChatMessage.FLAG.VOICE)
                .and("flag_ = ? ", flag).orderBy("message_id DESC").executeSingle();

        if (chatMessage != null) {
            return chatMessage.message_id;

        }
        return 0;
    }

    /**
     * 查询手表发来的图片消息中最大的消息ID
     *
     * @return
     */
    public long queryMaxPictureIdByDid(String did) {
        // Picture counterpart of the one-argument voice lookup: the highest message_id of picture
        // rows from did, or 0 when there are none.
        ChatMessage chatMessage = new Select().from(entityClazz).where("_from=?", did)
                .and("flag=?", ChatMessage.FLAG.PICTURE).orderBy("message_id DESC")
                .executeSingle();
        if (chatMessage != null) {
            return chatMessage.message_id;
        }
        return 0;
    }

    /**
     * 根据设备ID和登录用户ID 查询图像消息最后一个消息的 消息ID
     *
     * @param did        设备ID
     * @param curUseerId 用户的ID
     * @param flag       ChatMessage 的flag属性
     * @return
     */
    public long queryMaxPictureIdByDid(String did, long curUseerId, int flag) {
        // Same as the flag_-filtered voice lookup, but for ChatMessage.FLAG.PICTURE rows.
        ChatMessage chatMessage = new Select().from(entityClazz)
                .where("_from = ?  and `_to`=?", did, curUseerId).and("flag=?", ChatMessage.FLAG.PICTURE)
                .and("flag_ = ? ", flag).orderBy("message_id DESC").executeSingle();

        if (chatMessage != null) {
            return chatMessage.message_id;

        }
        return 0;
    }

    /**
     * 更新聊天消息的状态值
     */
    public void upStatus(int status, int preStatus) {
        // Moves every message whose status is preStatus to status in one UPDATE. For example,
        // upStatus(2, 1) rewrites all status-1 rows to 2 and leaves rows with other statuses
        // alone.
        ActiveAndroid.beginTransaction();
        try {
            new Update(entityClazz).set("status=?", status).where("status=?", preStatus).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }//upStatus

    /**
     * 删除指定id的聊天记录
     *
     * @param chatId
     */
    @Override
    public void deleteById(long chatId) {
        try {
            ActiveAndroid.beginTransaction();
            // Matches the chat_message_id column rather than the ActiveAndroid Id primary key.
            new Delete().from(entityClazz).where("chat_message_id=?", chatId).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }//deleteById

    /**
     * 统一设置状态
     *
     * @param status
     */
    public void setStatus(int status) {
        ActiveAndroid.beginTransaction();
        try {
            // The UPDATE has no where clause, so every stored message in every conversation gets
            // this status.
            new Update(ChatMessage.class).set("status=?", status).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }//setStatus

    /**
     * 查询最后一条聊天记录
     */
    public ChatMessage queryLastChatMessage(String did, long userid) {
        // Returns the latest message of the conversation by date, counting both directions, or
        // null when the pair has none. Unlike the paged queries, it does not skip rows with the
        // deleted status.
        return new Select()
                .from(ChatMessage.class)
                .where("((_from = ? and _to = ?) or (_to = ? and _from=?))", userid, did, userid, did)
                .orderBy("date DESC").limit(1).executeSingle();
    }

    /**
     * Same as above, limited to rows whose flag_ equals flag.
     */
    public ChatMessage queryLastChatMessage(String did, long userid, int flag) {
        return new Select().from(ChatMessage.class).where("flag_ = ? ", flag).and("((_from = ? and _to = ?) or (_to = ? and _from=?))", userid, did, userid, did).orderBy("date DESC").limit(1).executeSingle();
    }

    /**
     * 查询状态不是4的最后一条聊天记录
     */
    public ChatMessage queryLastChatMessage2(String did, long userid, int flag) {
        // Adds the STATUS_DELETED exclusion to the flag_-filtered lookup, so when the latest
        // message is deleted the newest remaining one is returned.
        return new Select().from(ChatMessage.class).where("status <> ?", ChatMessage.STATUS_DELETED).and("flag_ = ? ", flag).and("((_from = ? and _to = ?) or (_to = ? and _from=?))", userid, did, userid, did).orderBy("date DESC").limit(1).executeSingle();
    }

    /**
     * 查询状态不是4的所有聊天记录
     */
    public List<ChatMessage> queryAllChatRecord(long curUserId, String did, int flag) {
        // Returns the whole flag_-filtered conversation with no limit or ordering, skipping rows
        // with the deleted status.
        return new Select().from(ChatMessage.class).where("flag_ = ? ", flag).and("((_from = ? and _to = ?) or (_to = ? and _from=?))", curUserId, did, curUserId, did).and("status <> ?", ChatMessage.STATUS_DELETED).execute();
    }

    /**
     * 获取接收到的最新消息
     *
     * @param date       开始的时间
     * @param userid     用户ID
     * @param did        设备ID
     * @param seleteFlag ChatMessage 的flag_属性
     * @return
     */
    public List<ChatMessage> queryNewChatMessageList(Date date, long userid, String did, int seleteFlag) {
        // Forward counterpart of queryOldChatMessageList: it returns rows strictly newer than
        // date. A null date maps to Long.MIN_VALUE so every message qualifies. There is no limit,
        // and the highest chat_message_id comes first.
        return new Select()
                .from(ChatMessage.class)
                .where("date>?", (null != date ? date.getTime() : Long.MIN_VALUE))
                .and("status<>?", ChatMessage.STATUS_DELETED)
                .and("((`_from`=? and `_to`=?) or (`_to`=? and `_from`=?))", String.valueOf(userid), did, String.valueOf(userid), did).and("flag_ = ? ", seleteFlag).orderBy("chat_message_id DESC")
                .execute();
    }


    @Override
    public void clearByDid(String did) {
        ActiveAndroid.beginTransaction();
        try {
            // Removes both directions of every conversation with did in one statement, whatever
            // the user id.
            new Delete().from(entityClazz).where("_from = ? or _to=?", did, did).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {//try-finally
            ActiveAndroid.endTransaction();
        }
    }
}
