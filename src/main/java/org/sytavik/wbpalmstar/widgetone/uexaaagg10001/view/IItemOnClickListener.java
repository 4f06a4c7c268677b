/*
 * Click callbacks for list items: one reports only the position, and the nested one also passes a
 * string code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view;

public interface IItemOnClickListener {
    void onItemClick(int position);

    interface OnclickPositionListener {
        void onclickPosition(int position, String code);
    }
}
