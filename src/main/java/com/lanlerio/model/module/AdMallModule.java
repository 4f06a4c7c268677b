/*
 * Reads advertisement mall rows of one type value from the AdvMallInfo table; all other operations
 * come from BaseModule.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Select;
import com.lanlerio.model.entity.AdvMallInfo;

import java.util.List;

public class AdMallModule
    extends BaseModule<AdvMallInfo> {


    public List<AdvMallInfo> queryAllAd(String type) {
        return new Select().from(entityClazz).where("type=?", type).execute();
    }
}
