/*
 * Lists and removes advertisement rows grouped by the value of their model column.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.AdvertisementNew;

import java.util.List;

public class AdvertisementModuleNew
    extends BaseModule<AdvertisementNew> {

    public List<AdvertisementNew> queryListByModel(String model) {
        // Matching rows are returned in ascending id order.
        return new Select()
                .from(entityClazz)
                .where("model=?", model)
                .orderBy("id ASC")
                .execute();
    }

    public void deleteByModel(String model) {
        // The delete runs in its own transaction and removes every row of that model however many
        // there are; a model with no rows deletes nothing.
        ActiveAndroid.beginTransaction();
        try {
            new Delete()
                .from(entityClazz)
                .where("model=?", model)
                .execute();
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
