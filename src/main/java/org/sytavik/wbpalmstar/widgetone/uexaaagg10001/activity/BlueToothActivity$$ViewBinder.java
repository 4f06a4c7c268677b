/*
 * Wires BlueToothActivity's btnScan and rvDevices fields to the views with ids btn_scan and
 * rv_devices, failing with the quoted description if either is missing. A click on the scan button
 * goes through a debouncing listener, which filters rapid repeat taps, before reaching the
 * activity's onClick. unbind nulls both fields but leaves that listener on the view.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class BlueToothActivity$$ViewBinder<T extends org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.BlueToothActivity> implements butterknife.ButterKnife.ViewBinder<T>
{


  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_scan, "field 'btnScan' and method 'onClick'");
    target.btnScan = finder.castView(view, R.id.btn_scan, "field 'btnScan'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View clickedView) {
        target.onClick(clickedView);
      }
    });

    view = (View) finder.findRequiredView(source, R.id.rv_devices, "field 'rvDevices'");
    target.rvDevices = finder.castView(view, R.id.rv_devices, "field 'rvDevices'");
  }

  @Override
  public void unbind(T target) {
    target.btnScan = null;
    target.rvDevices = null;
  }
}
