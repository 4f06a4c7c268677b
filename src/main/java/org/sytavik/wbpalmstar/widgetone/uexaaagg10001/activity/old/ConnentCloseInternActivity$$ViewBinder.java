/*
 * Fills ConnentCloseInternActivity's view fields from its layout and connects its one button to
 * the activity's click handler. bind has to run on a source where the layout is already in place,
 * because every lookup is required. unbind clears the same ten fields that bind set.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ConnentCloseInternActivity$$ViewBinder<T extends ConnentCloseInternActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is not in source, so a layout
    // missing any of these ids stops binding at that view. castView then converts the view to the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'tvRole'");
    target.tvRole = finder.castView(view, R.id.tv_role, "field 'tvRole'");
    view = finder.findRequiredView(source, R.id.iv_line, "field 'ivLine'");
    target.ivLine = finder.castView(view, R.id.iv_line, "field 'ivLine'");
    view = finder.findRequiredView(source, R.id.tv_line, "field 'tvLine'");
    target.tvLine = finder.castView(view, R.id.tv_line, "field 'tvLine'");
    view = finder.findRequiredView(source, R.id.tv_device_id, "field 'tvDeviceId'");
    target.tvDeviceId = finder.castView(view, R.id.tv_device_id, "field 'tvDeviceId'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_device_tip, "field 'tvDeviceTip'");
    target.tvDeviceTip = finder.castView(view, R.id.tv_device_tip, "field 'tvDeviceTip'");
    view = finder.findRequiredView(source, R.id.tv_device_tip2, "field 'tvDeviceTip2'");
    target.tvDeviceTip2 = finder.castView(view, R.id.tv_device_tip2, "field 'tvDeviceTip2'");
    view = finder.findRequiredView(source, R.id.tv_intern, "field 'tvIntern'");
    target.tvIntern = finder.castView(view, R.id.tv_intern, "field 'tvIntern'");
    view = finder.findRequiredView(source, R.id.ll_comment_close, "field 'llCommentClose' and method 'onClick'");
    target.llCommentClose = finder.castView(view, R.id.ll_comment_close, "field 'llCommentClose'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
    // reaches target.onClick once. The clicked view is passed on so that onClick can switch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvRole = null;
    target.ivLine = null;
    target.tvLine = null;
    target.tvDeviceId = null;
    target.ivHead = null;
    target.tvDeviceTip = null;
    target.tvDeviceTip2 = null;
    target.tvIntern = null;
    target.llCommentClose = null;
  }
}
