/*
 * Stores users and looks them up by user_id or by loginname. Before each save it removes other
 * users with the same loginname, so one loginname maps to one row.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.User;

import java.util.List;

public class UserModule extends BaseModule<User> {
	
	public User queryById(long id) {
		// The id is matched against the user_id column.
		return new Select().from(entityClazz).where("user_id=?", id).executeSingle();
	}
	
	public User queryByLoginname(String loginname) {
		return new Select().from(entityClazz).where("loginname=?", loginname).executeSingle();
	}

	@Override
	public void insertOrUpdate(User user) {
		ActiveAndroid.beginTransaction();
		try {
			// Finds rows with the same loginname but another id; saving id 7 as "a" while row 5
			// holds "a" deletes row 5, so queryByLoginname then finds a single user.
			List<User> users = new Select().from(entityClazz).where("loginname=?", user.loginname).and("user_id<>?", user.id).execute();
			if (users != null && !users.isEmpty()) {
				for (User orgin : users) {
					orgin.delete();
				}
			}
			// Saving after the deletes in the same transaction means the removal and the save
			// commit together or not at all.
			user.save();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}
}
