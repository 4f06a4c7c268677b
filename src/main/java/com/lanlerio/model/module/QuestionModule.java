/*
 * Stores question-and-answer entries, one entry per transaction, and reads them back by
 * customerType alone or by customerType and customerQid together.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.QuestionEntry;
import com.lanlerio.util.LogUtils;

import java.util.List;

/**
 * 问答数据缓存
 */
public class QuestionModule extends BaseModule<QuestionEntry>{

    @Override
    public void insertOrUpdate(QuestionEntry questionEntry) {
        ActiveAndroid.beginTransaction();
        try {
            // The value save returns is logged under the count label before the transaction is
            // marked successful.
            long mCount = questionEntry.save();
            LogUtils.log("LiXian", "插入数据库成功条数 count = "
                    + mCount);
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    public List<QuestionEntry> query(int type,int qid)
    {
        // Both columns must match, and the rows come back in no particular order.
        return new Select().from(QuestionEntry.class).where("customerType = ?",type).and("customerQid = ?",qid).execute();
    }

    public List<QuestionEntry> query(int type)
    {
        // Returns every cached entry of the type, whatever its qid.
        return new Select().from(QuestionEntry.class).where("customerType = ?",type).execute();
    }

}
