/*
 * Caches Photo rows per did and pages through them newest first by photo_id. The largest stored
 * photo_id serves as the starting point, and deletes and status changes run inside ActiveAndroid
 * transactions.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.Photo;

import java.util.List;

public class PhotoModule extends BaseModule<Photo> {

	public long queryMaxIdByDid(String did) {
		// Descending photo_id order makes the single returned row the newest one; a did with no
		// rows yields -1.
		Photo photo = new Select().from(entityClazz).where("did=?", did).orderBy("photo_id DESC").executeSingle();
		if (photo != null)
			return photo.id;
		else
			return -1;
	}

	public List<Photo> queryPhotosByDid(String did, int limit, long id) {
		// Key-based paging on rows below id, newest first, skipping STATUS_DELETED; for example,
		// ids 1 to 10 with id 6 and limit 3 give 5, 4 and 3.
		return new Select().from(entityClazz).where("did=?", did).and("status<>?", Photo.STATUS_DELETED).and("photo_id<?", id).limit(limit).orderBy("photo_id DESC").execute();
	}

	@Override
	public void deleteById(long id) {
		try {
			ActiveAndroid.beginTransaction();
			// The id is matched against photo_id rather than the table's own row id.
			new Delete().from(entityClazz).where("photo_id=?", id).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	public void setStatus(int status) {
		ActiveAndroid.beginTransaction();
		try {
			// With no where clause, every Photo row of every did gets the new status.
			new Update(Photo.class).set("status = ? ", status).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	public List<Photo> queryOldListByDid(String did, long firstId,int limit) {
		// Keeps only STATUS_NORMAL rows, where queryPhotosByDid merely excludes STATUS_DELETED;
		// the arguments come as firstId before limit.
		return new Select().from(Photo.class).where("did = ?", did).and("photo_id < ?",firstId).and("status = ?", Photo.STATUS_NORMAL).
				orderBy("photo_id DESC").limit(limit).execute();
	}
}
