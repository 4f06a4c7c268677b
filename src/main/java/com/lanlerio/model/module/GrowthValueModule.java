/*
 * Caches growth value records per user. query first prunes the user's rows older than a cutoff,
 * then returns one page ordered newest first by createStringTime. insertOrUpdate saves only
 * entries not already stored. For most channel flags that means one row per channel, while flags
 * 1, 10, 11 and 12 allow one row per creation time.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.GrowthValueEntry;

import java.util.List;

/**
 * 成长值操作类,用于对数据库的操作
 */
public class GrowthValueModule extends BaseModule<GrowthValueEntry> {
    /**
     * 从数据库中查出成长值表的值
     *
     * @param limit  查询条数
     * @param offset 偏移量
     * @return 成长值列表
     */
    public List<GrowthValueEntry> query(int limit, int offset, long time, long userId) {
        // Pruning runs on every read, so a query also deletes data: rows whose createStringTime is
        // below time are gone before the page is selected.
        deleteBeforeDate(time, userId);//删除掉超出给定时间的数据
        return new Select().from(GrowthValueEntry.class)
                .where("userId = ?", userId)
                .orderBy("createStringTime DESC")
                .limit(limit)
                .offset(offset)
                .execute();
    }

    /**
     * 删除给定时间以前的数据
     *
     * @param storagetime 时间
     * @param user_id     用户ID
     */
    private void deleteBeforeDate(long storagetime, long user_id) {
        ActiveAndroid.beginTransaction();//开启事务
        try {
            // The comparison is strict, so a row exactly at storagetime is kept.
            new Delete().from(entityClazz).where("createStringTime<?", storagetime).and("userId = ?", user_id).execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 往数据库里插入成长值数据
     *
     * @param entryList 成长值实体类
     */
    @Override
    public void insertOrUpdate(List<GrowthValueEntry> entryList) {
        ActiveAndroid.beginTransaction();//开启事务
        try {
            for (GrowthValueEntry entry : entryList) {
                // Lookups see entries saved earlier in this loop because they share the
                // transaction, so a list holding two entries for the same non-repeatable flag
                // saves only the first.
                boolean isExitSamItem = getIsExitSamItem(entry);
                if (!isExitSamItem) {//不是已有数据则插入数据库
                    entry.save();
                }
            }
            ActiveAndroid.setTransactionSuccessful();//执行事务
        } finally {
            ActiveAndroid.endTransaction();//结束事务
        }
    }

    /**
     * 判断是否是已有记录
     */
    private boolean getIsExitSamItem(GrowthValueEntry entry) {
        boolean isUnique = getIsUnique(entry.channel_flag);//是否是唯一性数据;
        List<GrowthValueEntry> allList;
        // Example: for flag 5, any stored row with the same user and channel counts as a match, so
        // a second flag-5 entry is skipped. Flag 10 also needs createStringTime equal to
        // entry.createtime, so entries at different times are all saved.
        if (isUnique) {//不重复的数据
            allList = new Select().from(GrowthValueEntry.class)
                    .where("userId = ?", entry.user_id)
                    .and("channelFlag=?", entry.channel_flag)
                    .execute();
        } else {//重复的数据
            allList = new Select().from(GrowthValueEntry.class)
                    .where("userId = ?", entry.user_id)
                    .and("channelFlag=?", entry.channel_flag)
                    .and("createStringTime=?", entry.createtime)
                    .execute();
        }
        return allList.size() > 0;
    }

    /**
     * 查询最新的成长值记录
     *
     * @param userId 用户ID
     */
    public GrowthValueEntry querySingle(long userId) {
        List<GrowthValueEntry> list = new Select().from(GrowthValueEntry.class)
                .where("userId = ?", userId)
                .orderBy("createStringTime DESC")
                .execute();
        if (list.size() > 0) {
            // The list is ordered by createStringTime descending, so the first row is the newest;
            // the method returns null when the user has none.
            return list.get(0);
        }
        return null;
    }

    /**
     * 是否是唯一性数据，返回false表示该渠道的数据可重复
     *
     * @param flag 渠道标示
     * @return 是否唯一
     */
    private boolean getIsUnique(int flag) {
        boolean isDuplicated = flag == 1 || flag == 10 || flag == 11 || flag == 12;
        return !isDuplicated;
    }


}
