/*
 * Attaches the views of the MyOldFragment layout to its package-private fields, and detaches them
 * again. bind lets the superclass bind its own fields first, then looks up each required view id
 * in source and casts it to its field's type. unbind calls the superclass and then sets all eleven
 * fields back to null, so the fragment holds no view references once unbound.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;

import butterknife.ButterKnife;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class MyOldFragment$$ViewBinder<T extends MyOldFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * The Finder and source pair decides where ids are looked up. Each lookup fails with the quoted
   * field description if its id is absent from the layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so that fields declared for the base class are bound before this fragment's own
    // fields.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    // castView returns the found view typed as the field's type, so no explicit cast is needed on
    // the assignment.
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'mTvVipGrade'");
    target.mTvVipGrade = finder.castView(view, R.id.tv_level, "field 'mTvVipGrade'");
    view = finder.findRequiredView(source, R.id.tv_growth_value, "field 'mTvGrowthValue'");
    target.mTvGrowthValue = finder.castView(view, R.id.tv_growth_value, "field 'mTvGrowthValue'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_level, "field 'mIvLevel'");
    target.mIvLevel = finder.castView(view, R.id.iv_level, "field 'mIvLevel'");
    view = finder.findRequiredView(source, R.id.iv_head_img, "field 'mIvHeadImg'");
    target.mIvHeadImg = finder.castView(view, R.id.iv_head_img, "field 'mIvHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_user_descr, "field 'tvUserDescr'");
    target.tvUserDescr = finder.castView(view, R.id.tv_user_descr, "field 'tvUserDescr'");
    view = finder.findRequiredView(source, R.id.iv_old_my_message, "field 'ivOldMyMessage'");
    target.ivOldMyMessage = finder.castView(view, R.id.iv_old_my_message, "field 'ivOldMyMessage'");
    view = finder.findRequiredView(source, R.id.iv_old_my_setting, "field 'ivOldMySetting'");
    target.ivOldMySetting = finder.castView(view, R.id.iv_old_my_setting, "field 'ivOldMySetting'");
    view = finder.findRequiredView(source, R.id.iv_my_user, "field 'ivMyUser'");
    target.ivMyUser = finder.castView(view, R.id.iv_my_user, "field 'ivMyUser'");
    view = finder.findRequiredView(source, R.id.ll_user_descr, "field 'llUserDescr'");
    // llUserDescr is declared as a plain View, so the found view is assigned as it is, with no
    // castView step.
    target.llUserDescr = view;
  }

  @Override public void unbind(T target) {
    // The base class fields are cleared before this class's own fields.
    super.unbind(target);

    // Nulling each field lets the detached views be freed. Any use of these fields after unbind
    // will see null.
    target.recyclerView = null;
    target.mTvVipGrade = null;
    target.mTvGrowthValue = null;
    target.mTvName = null;
    target.mIvLevel = null;
    target.mIvHeadImg = null;
    target.tvUserDescr = null;
    target.ivOldMyMessage = null;
    target.ivOldMySetting = null;
    target.ivMyUser = null;
    target.llUserDescr = null;
  }
}
