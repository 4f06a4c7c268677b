package com.lanlerio.model.module;

import com.lanlerio.model.entity.HealthSet;

/**
 * Relies only on the operations inherited from BaseModule, with no queries of its own.
 */
public class HealthSetModule extends BaseModule<HealthSet> {
}
