/*
 * Pairs any payload t with an int type that getItemType reports, so a multi-type adapter can
 * choose a layout; both fields are public and can change after construction.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BaseMultiEntity<T> implements MultiItemEntity {
    public T t;
    public int type;

    public BaseMultiEntity(T t, int type) {
        this.t = t;
        this.type = type;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
