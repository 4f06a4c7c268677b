/*
 * Holds PhoneInfoEntry rows and adds a bulk wipe of the whole table.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Delete;
import com.lanlerio.model.entity.PhoneInfoEntry;

public class PhoneInfoModule extends BaseModule<PhoneInfoEntry> {

	public void deleteAll() {
		new Delete().from(entityClazz).execute();
	}
}
