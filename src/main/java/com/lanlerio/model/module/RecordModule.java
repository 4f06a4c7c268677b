/*
 * Caches Record rows per did, paging them newest first by record_id. It also deletes a single row
 * by record_id and sets the status of the whole table, with the writes wrapped in transactions.
 */
package com.lanlerio.model.module;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.lanlerio.model.entity.Record;

import java.util.List;

public class RecordModule extends BaseModule<Record> {

	public long queryMaxIdByDid(String did) {
		// Descending record_id order makes this the newest row; a did with no rows yields -1.
		Record record = new Select().from(entityClazz).where("did=?", did).orderBy("record_id DESC").executeSingle();
		if (record != null)
			return record.id;
		else
			return -1;
	}

	public List<Record> queryPhotosByDid(String did, int limit, long id) {
		// To continue paging, pass the smallest record_id of the previous page; rows below it come
		// newest first, up to limit, without STATUS_DELETED ones.
		return new Select().from(entityClazz).where("did=?", did).and("status<>?", Record.STATUS_DELETED).and("record_id<?", id).limit(limit).orderBy("record_id DESC").execute();
	}

	@Override
	public void deleteById(long id) {
		try {
			ActiveAndroid.beginTransaction();
			// The id is matched against record_id rather than the table's own row id.
			new Delete().from(entityClazz).where("record_id=?", id).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}

	public void setStatus(int status) {
		ActiveAndroid.beginTransaction();
		try {
			// With no where clause, every Record row gets the status.
			new Update(Record.class).set("status = ? ", status).execute();
			ActiveAndroid.setTransactionSuccessful();
		} finally {
			ActiveAndroid.endTransaction();
		}
	}
}
