/*
 * Binds the detail dialog's image and two text views to the target's fields by resource id. It
 * also routes clicks on the rotate-left, rotate-right, previous and next buttons to the matching
 * target methods. Every lookup is required, so bind must run after the layout is inflated; if an
 * id is missing, ButterKnife fails with the quoted field or method description. unbind later drops
 * the three view references.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class DetailFragment$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.DetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo_detail_image, "field 'mImageView'");
    target.mImageView = finder.<ImageView>castView(view, R.id.photo_detail_image, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.photo_detail_tv_time, "field 'mTvTime'");
    target.mTvTime = finder.<TextView>castView(view, R.id.photo_detail_tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.photo_detail_tv_reason, "field 'mTvReason'");
    target.mTvReason = finder.<TextView>castView(view, R.id.photo_detail_tv_reason, "field 'mTvReason'");
    view = finder.findRequiredView(source, R.id.photo_detail_btn_rotate_left, "method 'onRotateLeftClicked'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap rotates or pages only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotateLeftClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.photo_detail_btn_rotate_right, "method 'onRotateRightClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRotateRightClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.photo_detail_btn_pre, "method 'onPreBtnClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPreBtnClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.photo_detail_btn_next, "method 'onNextBtnClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextBtnClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the three view fields are cleared; the click listeners set in bind are left on the
    // views.
    target.mImageView = null;
    target.mTvTime = null;
    target.mTvReason = null;
  }
}
