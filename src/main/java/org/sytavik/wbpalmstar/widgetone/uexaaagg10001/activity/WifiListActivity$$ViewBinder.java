/*
 * Binds the RecyclerView of a WifiListActivity. bind looks up the required view with id
 * recycler_view and casts it into the field, and unbind sets the field back to null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class WifiListActivity$$ViewBinder<T extends WifiListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
    }
}
