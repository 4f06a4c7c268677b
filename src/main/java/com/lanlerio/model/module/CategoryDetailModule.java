/*
 * Reads and clears stored CategoryDetailEntry rows through ActiveAndroid query builders. It offers
 * paged reads, lookups by eventDate or eventId, and one delete with no condition.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.CategoryDetailEntry;

import java.util.List;

public class CategoryDetailModule extends BaseModule<CategoryDetailEntry> {
	public void deleteAll() {
		new Delete().from(entityClazz).execute();
	}
	/**	
	 * @param limit 分页个数
	 * @param offset 起始位置
	 */
	public List<CategoryDetailEntry> query(int limit, int offset) {
		// Paging example: limit 10 with offset 20 returns the third page of ten rows. No orderBy
		// is set, so the order is whatever SQLite returns.
		return new Select().from(entityClazz).limit(limit).offset(offset).execute();
	}

	/**
	 * @param value 日期
	 */
	public List<CategoryDetailEntry> queryByDate(String value) {
		return new Select().from(entityClazz).where("eventDate = ? ", value).execute();
	}

	public CategoryDetailEntry queryByEventId(long eventId){
		// executeSingle returns only the first row with this eventId, or null when there is none.
		return new Select().from(entityClazz).where("eventId = ? ", eventId).executeSingle();
	}
}
