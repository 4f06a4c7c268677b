/*
 * Reads a region hierarchy stored as a parent-linked table. Province rows have parentId 1, and
 * cities and districts are found by passing the parent's regionId.
 */
package com.lanlerio.model.module;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.AreaEntry;

import java.util.ArrayList;
import java.util.List;

public class AreaModule extends BaseModule<AreaEntry> {

    private static final int PROVINCE = 1;

    /**
     * 查询出所有省份列表
     */
    public List<String> queryProvinceList() {
        // Names keep the order the query returns; null is returned only if the select itself
        // yields null.
        List<AreaEntry> list = new Select()
                .from(entityClazz)
                .where("parentId = ? ", PROVINCE)
                .execute();
        if (list != null) {
            List<String> names = new ArrayList<String>(list.size());
            for (AreaEntry entry : list) {
                names.add(entry.regionName);
            }
            return names;
        }
        return null;
    }

    public List<AreaEntry> queryProvinceList2() {
        // Returns the same rows as queryProvinceList, as whole entries instead of names.
        return new Select()
                .from(entityClazz)
                .where("parentId = ? ", PROVINCE)
                .execute();
    }

    public List<AreaEntry> queryCityListByRegionId(long regionId) {
        // Returns the direct children of regionId. queryDistrictListByRegionId runs the identical
        // query, so which level comes back depends only on the id passed.
        return new Select()
                .from(entityClazz)
                .where("parentId = ? ", regionId)
                .execute();
    }

    public List<AreaEntry> queryDistrictListByRegionId(long regionId) {
        return new Select()
                .from(entityClazz)
                .where("parentId = ? ", regionId)
                .execute();
    }

    public void deleteAllArea() {
        // Deletes every area row without a transaction.
        new Delete()
                .from(entityClazz)
                .execute();
    }
}
