/*
 * Overrides the inherited delete-by-id so that the id is matched against the remind_id column,
 * with the delete run in a transaction.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.lanlerio.model.entity.Reminder;

public class ReminderModule extends BaseModule<Reminder> {

	@Override
	public void deleteById(long id) {
		try {
			ActiveAndroid.beginTransaction();
			new Delete().from(entityClazz).where("remind_id=?", id).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}
}
