/*
 * Wipes every stored CategoryEntry row in one delete that has no condition and no transaction.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Delete;
import com.lanlerio.model.entity.CategoryEntry;

public class CategoryModule extends BaseModule<CategoryEntry> {
	public void deleteAll(){
		new Delete().from(CategoryEntry.class).execute();
	}
}
