/*
 * Upserts switch states per did and type inside one transaction. An existing row for the pair has
 * its status rewritten by an UPDATE, and a missing pair is saved as a new row.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.DeviceSwitch;

public class DeviceSwitchModule extends BaseModule<DeviceSwitch> {

    @Override
    public void insertOrUpdate(DeviceSwitch deviceSwitch) {
        ActiveAndroid.beginTransaction();
        try {
            DeviceSwitch entry = new Select().from(entityClazz).where("did=?", deviceSwitch.did).and("type=?", deviceSwitch.type).executeSingle();
            // The UPDATE touches every row with this did and type, and only the status field of
            // the argument is written.
            if(entry != null) {
                new Update(entityClazz).set("status=?", deviceSwitch.status).where("did=? and type=?", deviceSwitch.did, deviceSwitch.type).execute();
            } else {
                deviceSwitch.save();
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }
}
