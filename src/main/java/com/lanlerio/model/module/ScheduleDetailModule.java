/*
 * Finds the detail row matching both did and schedule, returning the first match or null when none
 * exists.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Select;
import com.lanlerio.model.entity.ScheduleDetail;

public class ScheduleDetailModule extends BaseModule<ScheduleDetail> {
	public ScheduleDetail queryByDidAndSchedule(String did, String schedule) {
		return new Select().from(entityClazz).where("did=? and schedule=?", did, schedule).executeSingle();
	}
}
