/*
 * Binds the two view fields of PhotoWallAdapter.PhotoWallHolder from the row layout by id, casting
 * each to the field's type, and sets them to null again on unbind.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class PhotoWallAdapter$PhotoWallHolder$$ViewBinder<T extends PhotoWallAdapter.PhotoWallHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error naming the field when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.item_photo_wall_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.item_photo_wall_image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.item_photo_wall_label, "field 'labelView'");
    target.labelView = finder.castView(view, R.id.item_photo_wall_label, "field 'labelView'");
  }

  @Override public void unbind(T target) {
    target.imageView = null;
    target.labelView = null;
  }
}
