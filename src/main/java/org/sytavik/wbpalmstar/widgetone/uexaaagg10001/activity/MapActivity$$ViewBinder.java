/*
 * Connects MapActivity's annotated fields to views in its layout and routes five of those views to
 * its onClick method. bind looks up each id through the ButterKnife Finder and stores the result
 * in the matching field of the target. For each view declared with a click method, it also
 * installs a listener that forwards to target.onClick. unbind later clears every field. bind has
 * to run after the activity's layout is in place, because each lookup is required and fails when
 * the id is absent.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * The type parameter lets the same binder serve MapActivity or any subclass, since every field it
 * writes is a package-visible member of MapActivity.
 */
public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is whatever the Finder searches in, such as the activity or a view. findRequiredView
   * fails with an error quoting the description string when an id is not found, so a layout
   * missing one of these ids stops binding at that point, with the earlier fields already set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    // The first five fields are declared as plain View, so the found view is assigned without
    // going through castView.
    view = finder.findRequiredView(source, R.id.device, "field 'device'");
    target.device = view;
    view = finder.findRequiredView(source, R.id.self, "field 'self'");
    target.self = view;
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = view;
    view = finder.findRequiredView(source, R.id.device_switch, "field 'deviceSwitch'");
    target.deviceSwitch = view;
    view = finder.findRequiredView(source, R.id.iv_correct_enter, "field 'mIvCorrectEnter'");
    target.mIvCorrectEnter = view;
    // castView checks the found view against the field's declared type, here the map library's
    // IMapView, and reports the description string if the types do not match.
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.titleBarBtnTitle, "field 'titleTv'");
    target.titleTv = finder.castView(view, R.id.titleBarBtnTitle, "field 'titleTv'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingTv'");
    target.loadingTv = finder.castView(view, R.id.loading, "field 'loadingTv'");
    view = finder.findRequiredView(source, R.id.slide_panel, "field 'SlidePanel'");
    target.SlidePanel = finder.castView(view, R.id.slide_panel, "field 'SlidePanel'");
    // The description names both the field and the method, so a missing id is reported against
    // both of its uses.
    view = finder.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onClick'");
    target.llNavigation = finder.castView(view, R.id.ll_navigation, "field 'llNavigation'");
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself, so
    // a double tap does not run onClick twice. It passes the clicked view on, so onClick can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_share_map, "field 'llShareMap'");
    target.llShareMap = finder.castView(view, R.id.ll_share_map, "field 'llShareMap'");
    view = finder.findRequiredView(source, R.id.ll_positioning, "field 'llPositioning' and method 'onClick'");
    target.llPositioning = finder.castView(view, R.id.ll_positioning, "field 'llPositioning'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_find_equipment, "field 'llFindEquipment'");
    target.llFindEquipment = finder.castView(view, R.id.ll_find_equipment, "field 'llFindEquipment'");
    view = finder.findRequiredView(source, R.id.ll_map_moule, "field 'llMapMoule'");
    target.llMapMoule = finder.castView(view, R.id.ll_map_moule, "field 'llMapMoule'");
    view = finder.findRequiredView(source, R.id.ll_footprint, "field 'llFootprint' and method 'onClick'");
    target.llFootprint = finder.castView(view, R.id.ll_footprint, "field 'llFootprint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_safety_area, "field 'llSafetyArea' and method 'onClick'");
    target.llSafetyArea = finder.castView(view, R.id.ll_safety_area, "field 'llSafetyArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // iv_up_down is the only ImageView given a listener; in onClick its click toggles the sliding
    // panel.
    view = finder.findRequiredView(source, R.id.iv_up_down, "field 'ivUpDown' and method 'onClick'");
    target.ivUpDown = finder.castView(view, R.id.iv_up_down, "field 'ivUpDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'tvRole'");
    target.tvRole = finder.castView(view, R.id.tv_role, "field 'tvRole'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_address_location, "field 'tvAddressLocation'");
    target.tvAddressLocation = finder.castView(view, R.id.tv_address_location, "field 'tvAddressLocation'");
    view = finder.findRequiredView(source, R.id.tv_location_type, "field 'tvLocationType'");
    target.tvLocationType = finder.castView(view, R.id.tv_location_type, "field 'tvLocationType'");
    view = finder.findRequiredView(source, R.id.tv_station_time, "field 'tvStationTime'");
    target.tvStationTime = finder.castView(view, R.id.tv_station_time, "field 'tvStationTime'");
    view = finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery'");
    target.tvBattery = finder.castView(view, R.id.tv_battery, "field 'tvBattery'");
    // This is the last binding, so a layout without ll_mould_empty still fails here even though
    // every earlier field is already set.
    view = finder.findRequiredView(source, R.id.ll_mould_empty, "field 'llMouldEmpty'");
    target.llMouldEmpty = finder.castView(view, R.id.ll_mould_empty, "field 'llMouldEmpty'");
  }

  /**
   * Clears the same fields that bind fills, but leaves the click listeners on the views, so those
   * views keep referencing target until they are released.
   */
  @Override public void unbind(T target) {
    target.device = null;
    target.self = null;
    target.location = null;
    target.deviceSwitch = null;
    target.mIvCorrectEnter = null;
    target.mapView = null;
    target.titleTv = null;
    target.loadingTv = null;
    target.SlidePanel = null;
    target.llNavigation = null;
    target.llShareMap = null;
    target.llPositioning = null;
    target.llFindEquipment = null;
    target.llMapMoule = null;
    target.llFootprint = null;
    target.llSafetyArea = null;
    target.ivUpDown = null;
    target.tvName = null;
    target.tvRole = null;
    target.ivHead = null;
    target.tvAddressLocation = null;
    target.tvLocationType = null;
    target.tvStationTime = null;
    target.tvBattery = null;
    target.llMouldEmpty = null;
  }
}
