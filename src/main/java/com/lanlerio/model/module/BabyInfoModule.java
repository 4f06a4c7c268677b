/*
 * Gives BabyInfo rows the generic BaseModule storage and query methods and adds none.
 */
package com.lanlerio.model.module;

import com.lanlerio.model.entity.BabyInfo;

public class BabyInfoModule extends BaseModule<BabyInfo> {
}
