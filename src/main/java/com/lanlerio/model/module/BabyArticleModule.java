/*
 * Caches articles ordered by publish_time and pages them twenty at a time, newest first. The two
 * time queries report the newest and oldest publish_time held, which callers can use as bounds
 * when fetching more.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Select;
import com.lanlerio.model.entity.BabyArtEntry;

import java.util.Date;
import java.util.List;

public class BabyArticleModule extends BaseModule<BabyArtEntry> {

    private final int LimitSize = 20;

    /**
     * 获取表中最晚的时间
     *
     * @return 最晚的时间
     */
    public Date queryNearlyTime() {
        // Returns null when the table is empty.
        BabyArtEntry entry = new Select()
                .from(entityClazz)
                .orderBy("publish_time DESC")
                .limit(1)
                .executeSingle();
        return entry != null ? entry.publish_time : null;
    }

    /**
     * 获取表中最远的时间
     */
    public Date queryFarTime() {
        // Same lookup sorted ascending; it also returns null on an empty table.
        BabyArtEntry entry = new Select()
                .from(entityClazz)
                .orderBy("publish_time ASC")
                .limit(1)
                .executeSingle();
        return entry != null ? entry.publish_time : null;
    }

    /**
     * 获取本地前20条
     */
    public List<BabyArtEntry> queryListData() {
        // First page, with no time bound.
        return new Select()
                .from(BabyArtEntry.class)
                .orderBy("publish_time DESC")
                .limit(LimitSize)
                .execute();
    }

    /**
     * 查询比这个时间早的前20条数据
     *
     * @param publishTime
     */
    public List<BabyArtEntry> queryListNearly(long publishTime) {
        // Pass the publish_time of the oldest row already loaded, in the numeric form the column
        // stores; rows with exactly that time are excluded.
        return new Select()
                .from(BabyArtEntry.class)
                .where("publish_time < ?", publishTime)
                .orderBy("publish_time DESC")
                .limit(LimitSize)
                .execute();
    }
}
