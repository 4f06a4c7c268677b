/*
 * Maps area-code rows to t_areaCode through ActiveAndroid. areaCode is unique with REPLACE, so
 * saving an existing code overwrites it; the field areaName is stored in column area_name.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_areaCode")
public class AreaCodeEntry extends Model {
    @Column(name = "areaCode", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String areaCode;

    @Column(name = "area_name")
    public String areaName;

    @Column(name = "code")
    public String code;

    @Column(name = "isHeader")
    public int isHeader;

    @Column(name = "isHotCity")
    public int isHotCity;
}
