/*
 * Base for multi-type quick adapters that has each subclass declare its layouts in initLayout.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public abstract class BaseMultiItemQuickAdapterImpl<T extends MultiItemEntity, K extends BaseViewHolder> extends BaseMultiItemQuickAdapter<T, K> {
    public BaseMultiItemQuickAdapterImpl(List<T> data) {
        super(data);
        // Runs before the subclass's own field initializers, so initLayout must not rely on them.
        initLayout();
    }

    public abstract void initLayout();
}
