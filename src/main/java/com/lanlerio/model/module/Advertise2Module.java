/*
 * Gives Advertise2 entities the generic storage and query methods of BaseModule and adds nothing.
 */
package com.lanlerio.model.module;

import com.lanlerio.model.entity.Advertise2;

public class Advertise2Module
    extends BaseModule<Advertise2> {
}
