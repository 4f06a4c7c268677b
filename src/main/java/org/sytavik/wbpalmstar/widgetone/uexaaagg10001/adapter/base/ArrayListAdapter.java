/*
 * Base for ListView adapters backed by a list that can be swapped; subclasses only supply getView.
 * The list is null until setList is called, and the count and item lookups treat a null or empty
 * list as no data.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用列表
 *
 * @param <T> 数据类型
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected List<T> mList;
    protected Activity mContext;

    public ArrayListAdapter(Activity context) {
        this.mContext = context;
    }

    public int getCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }


    public abstract View getView(int position, View convertView, ViewGroup parent);

    public T getItem(int position) {
        if (mList != null && mList.size() > 0) {
            // Returns null rather than throwing when there is no data.
            return mList.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        // The position itself serves as the row id.
        return position;
    }

    /**
     * 设置列表资源数据
     *
     * @param list 数据源集合
     */
    public void setList(List<T> list) {
        // Keeps the passed list itself, so later changes to it show up after the next refresh.
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return this.mList;
    }

    /**
     * 添加列表资源数据
     *
     * @param list 数据源集合
     */
    public void addList(List<T> list) {

        // Needs setList to have supplied a non-null list that supports addAll.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加列表资源数据
     *
     * @param list 数据源集合
     */
    public void addList(int position, List<T> list) {

        mList.addAll(position, list);
        notifyDataSetChanged();
    }

}
