/*
 * Queries and edits a user's delivery addresses, each identified by user_id and deliveryId, with
 * the _default column marking the chosen one. None of these writes uses a transaction. To leave a
 * single default, cancelDefaultAddress must run before setDefaultAddress, because the cancel
 * rewrites _default on every address of the user.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.DeliveryAddressEntry;

import java.util.List;

public class DeliveryAddressModule extends BaseModule<DeliveryAddressEntry> {
    public List<DeliveryAddressEntry> queryAllAddress(long userId) {
        return new Select().from(entityClazz).where("user_id = ? ", userId).execute();
    }

    public int queryAddressCount(long userId) {
        // count() returns the number of rows for userId, or 0 when the user has none.
        return new Select().from(entityClazz).where("user_id = ? ", userId).count();
    }

    public DeliveryAddressEntry queryDefaultAddress(long userId, int isDeafult) {
        // executeSingle returns only the first row with the given _default value, or null when no
        // row has it.
        return new Select().from(entityClazz).where("user_id = ? ", userId).and("_default = ? ", isDeafult).executeSingle();
    }

    public DeliveryAddressEntry queryDeliveryAddress(long userId, long deliveryId) {
        return new Select().from(entityClazz).where("user_id = ? ", userId).and("deliveryId = ? ", deliveryId).executeSingle();
    }

    public void deleteAllAddress(long userId) {
        new Delete().from(entityClazz).where("user_id = ? ", userId).execute();
    }

    public void setDefaultAddress(long userId, int isDefault, long deliveryId) {
        new Update(entityClazz).set("_default = ? ", isDefault).where("user_id = ? and deliveryId = ? ", userId, deliveryId).execute();
    }

    public void cancelDefaultAddress(long userId, int isDefault) {
        new Update(entityClazz).set("_default = ? ", isDefault).where("user_id = ? ", userId).execute();
    }

    public void deleteAddressById(long userId, long deliveryId) {
        new Delete().from(entityClazz).where("user_id = ? ", userId).and("deliveryId = ? ", deliveryId).execute();
    }
}
