/*
 * Keeps an audio playback history per user. The lists come in pages of twenty, newest play_time
 * first, and rows can be deleted in bulk by age or by user.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.AudioPlayerHistoryEntry;

import java.util.List;

public class AudioHistoryModule extends BaseModule<AudioPlayerHistoryEntry> {

    /**
     * Page size shared by both list queries.
     */
    private final int LimitSize = 20;

    /**
     * 根据userid 查询历史记录列表
     *
     * @param userid
     */
    public List<AudioPlayerHistoryEntry> queryListByUserid(long userid) {
        // First page: the user's twenty most recent plays.
        return new Select()
                .from(AudioPlayerHistoryEntry.class)
                .where("userid=?", userid)
                .orderBy("play_time DESC")
                .limit(LimitSize)
                .execute();
    }

    /**
     * 按时间来获取数据
     * @param createTime
     */
    public List<AudioPlayerHistoryEntry> queryListByUseridWithTime(long userid,long createTime) {
        // Next page: pass the play_time of the last row already shown and older rows come back;
        // rows with exactly that play_time are not returned.
        return new Select()
                .from(AudioPlayerHistoryEntry.class)
                .where("userid=?", userid)
                .where("play_time < ?", createTime)
                .orderBy("play_time DESC")
                .limit(LimitSize)
                .execute();
    }

    /**
     * 删除特定时间之前的数据
     * @param createTime
     */
    public void deleteBeforeDate(long createTime) {
        // Removes old history for every user, not only one, inside a single transaction.
        ActiveAndroid.beginTransaction();
        try {
            new Delete()
                    .from(entityClazz)
                    .where("play_time < ?", createTime)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void deleteByUseridid(String userid) {
        ActiveAndroid.beginTransaction();
        try {
            // Filters on the userid_id column with a String value, while the queries above filter
            // on userid.
            new Delete().from(entityClazz).where("userid_id = ?", userid).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
