/*
 * Binds and clears PictureDetailFragment's single ImageView, and fails with the field's name if
 * R.id.image is missing from the layout.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class PictureDetailFragment$$ViewBinder<T extends PictureDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mImage = finder.<ImageView>castView((View)finder.findRequiredView(source, R.id.image, "field 'mImage'"),R.id.image,"field 'mImage'");
    }

    @Override public void unbind(T target) {
        target.mImage = null;
    }
}
