/*
 * Exposes only the inherited BaseModule operations for Task entities.
 */
package com.lanlerio.model.module;

import com.lanlerio.model.entity.Task;

public class TaskModule extends BaseModule<Task> {
}
