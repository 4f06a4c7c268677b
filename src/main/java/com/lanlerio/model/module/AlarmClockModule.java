/*
 * Stores alarm clocks per device id and clock type. The list form of insertOrUpdate replaces a
 * device's whole stored set in one transaction, while the typed query and clear methods work on
 * one type at a time.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.AlarmClock;

import java.util.List;

public class AlarmClockModule extends BaseModule<AlarmClock> {

    public List<AlarmClock> findAllByDid(String mDeviceId) {
        // Returns only the device's clocks of type 0.
        return findAllByDidAndType(mDeviceId, 0);
    }

    public List<AlarmClock> findAllByDidAndType(String did, int type) {
        return new Select()
                .from(entityClazz)
                .where("did=?", did)
                .and("type=?", type)
                .execute();
    }

    @Override
    public void insertOrUpdate(List<AlarmClock> entries) {
        // A null or empty list returns without touching the table, so this method cannot be used
        // to clear a device.
        if (entries == null || entries.isEmpty()) {
            return;
        }
        ActiveAndroid.beginTransaction();
        try {
            // Every stored row for the first entry's did is deleted, whatever its type, before the
            // list is saved, so all entries are expected to share that did.
            new Delete().from(entityClazz).where("did=?", entries.get(0).did).execute();
            for (AlarmClock entry : entries) {
                entry.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public List<AlarmClock> queryListByDidAndClockType(String did, int clockType) {
        // Applies the same filter as findAllByDidAndType, but names AlarmClock.class directly.
        return new Select().from(AlarmClock.class)
                .where("did=?", did)
                .and("type=?", clockType)
                .execute();
    }

    public void clearByDidAndClockType(String did, int clockType) {
        // Runs without a transaction and leaves the device's other clock types in place.
        new Delete().from(AlarmClock.class)
                .where("did=?", did)
                .and("type=?", clockType)
                .execute();
    }


}
