/*
 * Binds views in ReleaseDynamicActivity's layout to the activity's fields and sends clicks on them
 * to the activity's single onClick(View), which branches on view id. bind looks up each view
 * through the ButterKnife Finder, casts it to the field's declared type where the field is not a
 * plain View, and attaches a click listener where the id has a click handler. unbind clears the
 * same twenty fields that bind assigns. It leaves the click listeners on the views.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * Generic over T so a subclass of ReleaseDynamicActivity can reuse the binder; every field written
 * here must stay reachable from this package.
 */
public class ReleaseDynamicActivity$$ViewBinder<T extends ReleaseDynamicActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the layout. The quoted strings are only used
   * in that error or in a failed cast, so they name the field or method that could not be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This id is both stored in a field and made clickable, so one lookup serves both uses and the
    // listener goes on the same view that was assigned.
    view = finder.findRequiredView(source, R.id.iv_tag_search, "field 'ivTagSearch' and method 'onClick'");
    target.ivTagSearch = finder.castView(view, R.id.iv_tag_search, "field 'ivTagSearch'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap does not, for
    // example, start two screens for result; doClick forwards the view so onClick can branch on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cirlce, "field 'tvCircle' and method 'onClick'");
    target.tvCircle = finder.castView(view, R.id.tv_cirlce, "field 'tvCircle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are looked up and cast in a single expression, with no
    // listener attached.
    target.eetTitle = finder.castView(finder.findRequiredView(source, R.id.eet_title, "field 'eetTitle'"), R.id.eet_title, "field 'eetTitle'");
    target.eetContent = finder.castView(finder.findRequiredView(source, R.id.eet_content, "field 'eetContent'"), R.id.eet_content, "field 'eetContent'");
    view = finder.findRequiredView(source, R.id.iv_diy_emjoy, "field 'ivDiyEmjoy' and method 'onClick'");
    target.ivDiyEmjoy = finder.castView(view, R.id.iv_diy_emjoy, "field 'ivDiyEmjoy'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rvPhoto = finder.castView(finder.findRequiredView(source, R.id.rv_photo, "field 'rvPhoto'"), R.id.rv_photo, "field 'rvPhoto'");
    view = finder.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onClick'");
    target.ivPhoto = finder.castView(view, R.id.iv_photo, "field 'ivPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_release_dynamic, "field 'tvReleaseDynamic' and method 'onClick'");
    target.tvReleaseDynamic = finder.castView(view, R.id.tv_release_dynamic, "field 'tvReleaseDynamic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAddress = finder.castView(finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
    target.CircleCategory = finder.castView(finder.findRequiredView(source, R.id.circle_category, "field 'CircleCategory'"), R.id.circle_category, "field 'CircleCategory'");
    target.rlDiyExpression = finder.castView(finder.findRequiredView(source, R.id.rl_diy_expression, "field 'rlDiyExpression'"), R.id.rl_diy_expression, "field 'rlDiyExpression'");
    target.expressionIndicator = finder.castView(finder.findRequiredView(source, R.id.expression_indicator, "field 'expressionIndicator'"), R.id.expression_indicator, "field 'expressionIndicator'");
    target.rlExpression = finder.castView(finder.findRequiredView(source, R.id.rl_expression, "field 'rlExpression'"), R.id.rl_expression, "field 'rlExpression'");
    // Vll, llBottom, rlTag and view2 are declared as plain View, so they are assigned straight
    // from the lookup without castView.
    target.Vll = finder.findRequiredView(source, R.id.v_ll, "field 'Vll'");
    target.llBottom = finder.findRequiredView(source, R.id.ll_bottom, "field 'llBottom'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'iVDetele' and method 'onClick'");
    target.iVDetele = finder.castView(view, R.id.iv_delete, "field 'iVDetele'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.textNum = finder.castView(finder.findRequiredView(source, R.id.text_num, "field 'textNum'"), R.id.text_num, "field 'textNum'");
    target.rlTag = finder.findRequiredView(source, R.id.rl_tag, "field 'rlTag'");
    // ivDetele is also a plain View field, so it needs no cast even though it is clickable.
    view = finder.findRequiredView(source, R.id.iv_detele, "field 'ivDetele' and method 'onClick'");
    target.ivDetele = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view2 = finder.findRequiredView(source, R.id.v_ll2, "field 'view2'");
    // From here on the ids have click handlers but no field, so the view is looked up only to
    // attach the listener.
    view = finder.findRequiredView(source, R.id.ll_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_tag, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_camcern, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_circle_address, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_input_function, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the field references so the activity no longer points at the views; ids that were bound
   * only for clicks have no field to clear.
   */
  @Override public void unbind(T target) {
    target.ivTagSearch = null;
    target.tvCircle = null;
    target.eetTitle = null;
    target.eetContent = null;
    target.ivDiyEmjoy = null;
    target.rvPhoto = null;
    target.ivPhoto = null;
    target.tvReleaseDynamic = null;
    target.tvAddress = null;
    target.CircleCategory = null;
    target.rlDiyExpression = null;
    target.expressionIndicator = null;
    target.rlExpression = null;
    target.Vll = null;
    target.llBottom = null;
    target.iVDetele = null;
    target.textNum = null;
    target.rlTag = null;
    target.ivDetele = null;
    target.view2 = null;
  }
}
