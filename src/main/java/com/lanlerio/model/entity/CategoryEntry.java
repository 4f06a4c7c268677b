/*
 * Holds one row of the ActiveAndroid table t_allCategory, pairing a category code with its name,
 * both stored as text columns.
 */
package com.lanlerio.model.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "t_allCategory")
public class CategoryEntry extends Model {
    @Column(name = "categoryCode")
    public String CategoryCode;

    @Column(name = "categoryName")
    public String CategoryName;
}
