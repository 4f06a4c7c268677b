/*
 * Reads and updates per-user achievement rows through ActiveAndroid. In these rows isAchievement
 * is 1 for earned and 0 for not yet earned, and achievementCount holds a total that is stored on
 * every row of the user. updateAchieved is the main write path: in one transaction it refreshes
 * that count and then marks matching unearned rows as earned. updateAchievement resets a user's
 * rows to unearned, and deleteAchievement removes them.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.AchieveEntry;
import com.lanlerio.util.LogUtils;

import java.util.List;

public class AchieveModule extends BaseModule<AchieveEntry> {

    private static final int ACHIEVED = 1;
    private static final int UNACHIEVED = 0;

    /**
     * Counts only the user's rows that are already earned.
     */
    public int queryAchieveCount(long userId) {
        return new Select()
                .from(entityClazz)
                .where("userId = ? ", userId)
                .and("isAchievement = ? ", ACHIEVED)
                .count();
    }

    public List<AchieveEntry> queryAllAchievement(long userId) {
        return new Select()
                .from(entityClazz)
                .where("userId = ? ", userId)
                .execute();
    }

    /**
     * Returns the first still-unearned row for this user and channel, or null when no such row
     * exists.
     */
    private AchieveEntry queryAchievement(long userId, int channel_flag) {
        return new Select()
                .from(entityClazz)
                .where("userId = ? ", userId)
                .and("channel_flag = ? ", channel_flag)
                .and("isAchievement = ? ", UNACHIEVED)
                .executeSingle();

    }

    /**
     * Everything runs in one transaction, so an exception before setTransactionSuccessful rolls
     * back both the count update and any rows already marked. Of each incoming entry only
     * channel_flag and create_time are used; if two entries share a channel_flag, the second marks
     * another unearned row of that channel if one remains.
     */
    public void updateAchieved(List<AchieveEntry> entries, long userId, int achieveCount) {
        ActiveAndroid.beginTransaction();
        try {
            updateSignCount(userId, achieveCount);
            for (AchieveEntry achieveEntry : entries) {
                AchieveEntry entry = queryAchievement(userId, achieveEntry.channel_flag);
                // No unearned row for this channel means there is nothing left to mark, so the
                // entry is skipped.
                if (entry != null) {
                    LogUtils.d("LiXian entry = " + entry.toString());
                    entry.create_time = achieveEntry.create_time;
                    entry.isAchievement = ACHIEVED;
                    entry.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }

    }

    private void updateSignCount(long userId, int achieveCount) {
        // Writes the same count to every row of the user, not only to the rows marked in
        // updateAchieved.
        new Update(entityClazz)
                .set("achievementCount = ? ", achieveCount)
                .where("userId = ? ", userId)
                .execute();
    }


    public void deleteAchievement(long userId) {
        new Delete().from(entityClazz).where("userId = ? ", userId).execute();
    }

    /**
     * A single UPDATE clears the earned flag on all of the user's rows and stores the new count on
     * each.
     */
    public void updateAchievement(long userId, int count) {
        new Update(entityClazz)
                .set("isAchievement = ? ,achievementCount = ? ", UNACHIEVED, count)
                .where("userId = ? ", userId)
                .execute();
    }
}
