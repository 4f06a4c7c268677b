/*
 * Keeps bedtime story history rows, lists them newest first by createtime and prunes those older
 * than a cutoff.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.BedStoryEntry;

import java.util.List;

public class BedStoryHistoryModule extends BaseModule<BedStoryEntry> {

    public List<BedStoryEntry> queryAllList() {
        // Returns the whole table, with no page limit.
        return new Select()
                .from(BedStoryEntry.class)
                .orderBy("createtime DESC")
                .execute();
    }

    /**
     * 删除特定时间之前的数据
     * @param createTime
     */
    public void deleteBeforeDate(long createTime) {
        ActiveAndroid.beginTransaction();
        try {
            // Rows whose createtime equals the cutoff remain; the delete runs in its own
            // transaction.
            new Delete()
                    .from(entityClazz)
                    .where("createtime < ?", createTime)
                    .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
