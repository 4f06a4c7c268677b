/*
 * Binds the views of PositionCorrectActivity to its fields and hooks its click targets to the
 * activity's onClick. bind looks up each view by id in the source, casts it to the field's type
 * and assigns it, while unbind clears those fields again.
 */
package com.lanlerio.aqsh.ui.correct.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mirovan.guanailiao.R;

public class PositionCorrectActivity$$ViewBinder<T extends com.lanlerio.aqsh.ui.correct.activity.PositionCorrectActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * Every lookup uses findRequiredView, so a missing id fails here with the quoted field or method
   * name rather than leaving a null field. The add-custom, home and school views get a
   * DebouncingOnClickListener that drops rapid repeat taps and forwards to target.onClick, where
   * the activity's switch on the view id picks the action.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source)
  {
    target.mTvType1 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_type_1, "field 'mTvType1'"), R.id.tv_type_1, "field 'mTvType1'"));
    target.mTvType2 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_type_2, "field 'mTvType2'"), R.id.tv_type_2, "field 'mTvType2'"));
    target.mTvStatue1 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_statue_1, "field 'mTvStatue1'"), R.id.tv_statue_1, "field 'mTvStatue1'"));
    target.mTvStatue2 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_statue_2, "field 'mTvStatue2'"), R.id.tv_statue_2, "field 'mTvStatue2'"));
    target.mTvAddCustom = ((View)finder.findRequiredView(source, R.id.tv_add_custom, "field 'mTvAddCustom' and method 'onClick'"));
    target.mTvAddCustom.setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    target.mRecyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'"));
    target.mRlAddCommonly = ((View)finder.findRequiredView(source, R.id.rl_add_commonly, "field 'mRlAddCommonly'"));
    ((View)finder.findRequiredView(source, R.id.rl_home, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
    ((View)finder.findRequiredView(source, R.id.rl_school, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener()
    {
      public void doClick(View view)
      {
        target.onClick(view);
      }
    });
  }
  
  /**
   * Only the seven fields are cleared. The home and school views were never stored in fields, so
   * there is nothing to null for them.
   */
  public void unbind(T target)
  {
    target.mTvType1 = null;
    target.mTvType2 = null;
    target.mTvStatue1 = null;
    target.mTvStatue2 = null;
    target.mTvAddCustom = null;
    target.mRecyclerView = null;
    target.mRlAddCommonly = null;
  }
}
