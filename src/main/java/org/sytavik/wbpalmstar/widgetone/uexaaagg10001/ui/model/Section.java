/*
 * Groups one header value with an ordered list of items, counting the header as an extra leading
 * row.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

import java.util.ArrayList;
import java.util.List;

public class Section<T, S> {
    private T section;
    private final List<S> dataList = new ArrayList<>();

    /**
     * Adds one for the header, so an empty section still reports a size of 1.
     */
    public int getSize() {
        return dataList.size() + 1;
    }

    public boolean isSection(int position) {
        return position == 0;
    }

    /**
     * Checks against the item list's own indices without shifting for the header, so position 0
     * passes both this and isSection when the list is non-empty.
     */
    public boolean isItem(int position){
        return position >= 0 && position < dataList.size();
    }

    public S getItem(int position) {
        return dataList.get(position);
    }

    public void addItem(S item) {
        dataList.add(item);
    }


    public void addItem(int position, S item) {
        dataList.add(position, item);
    }

    public List<S> getDataList() {
        return dataList;
    }

    public T getSection() {
        return section;
    }

    public void setSection(T section) {
        this.section = section;
    }    
}
