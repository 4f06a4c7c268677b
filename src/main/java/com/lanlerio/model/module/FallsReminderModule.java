/*
 * Database access for FallsReminder rows, using only what BaseModule provides.
 */
package com.lanlerio.model.module;

import com.lanlerio.model.entity.FallsReminder;

public class FallsReminderModule extends BaseModule<FallsReminder> {
}
