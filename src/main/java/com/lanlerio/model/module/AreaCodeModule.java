/*
 * Looks up area-code rows by partial city name or partial code and returns the first match, or
 * null for empty input or no match; deleteAll wipes the table.
 */
package com.lanlerio.model.module;

import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.lanlerio.model.entity.AreaCodeEntry;

public class AreaCodeModule extends BaseModule<AreaCodeEntry> {

    public void deleteAll() {
        new Delete().from(AreaCodeEntry.class).execute();
    }

    public AreaCodeEntry queryByCityName(String cityName) {
        if (!TextUtils.isEmpty(cityName)) {
            // 如果是以“市”结尾的，则去除该字段
            if (cityName.endsWith("市")) {
                // For example, 广州市 is searched as 广州.
                cityName = cityName.substring(0, cityName.length()-1);
            }
            // The name is embedded in a LIKE pattern, so any % or _ inside it acts as a wildcard,
            // and when several rows contain the text only the first row returned is used.
            return new Select().from(entityClazz)
                    .where("area_name like ?", "%" + cityName + "%")
                    .executeSingle();
        }
        return null;
    }

    public AreaCodeEntry queryByCityCode(String cityCode) {
        // Matches any code that contains the given text, so a short code can hit a longer one;
        // null or empty input returns null without running a query.
        if (!TextUtils.isEmpty(cityCode)) {
            return new Select().from(entityClazz)
                    .where("areaCode like ?", "%" + cityCode + "%")
                    .executeSingle();
        }
        return null;
    }
}
