/*
 * Looks up safe zones by id and lists the zones of a did except the zone with a given number.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Select;
import com.lanlerio.model.entity.SafeZone;

import java.util.List;

public class SafeZoneModule extends BaseModule<SafeZone> {

	public SafeZone queryById(long id) {
		return new Select().from(entityClazz).where("id=?", id).executeSingle();
	}

	public List<SafeZone> queryListByDidNotEqualsNumber(String did, int number) {
		// Returns every zone of the did whose number differs; number 2 leaves out only zone 2.
		return new Select().from(entityClazz).where("did=?", did).and("number<>?", number).execute();
	}
}
