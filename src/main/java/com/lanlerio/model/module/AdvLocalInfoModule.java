/*
 * Returns the first locally stored advertisement record whose ad_id equals the given id, or null
 * when none matches.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Select;
import com.lanlerio.model.entity.AdvLocalInfo;

public class AdvLocalInfoModule
    extends BaseModule<AdvLocalInfo> {


    public AdvLocalInfo queryModelByIdAndNumber(int id) {
        return new Select().from(entityClazz).where("ad_id=?", id).executeSingle();
    }

}
