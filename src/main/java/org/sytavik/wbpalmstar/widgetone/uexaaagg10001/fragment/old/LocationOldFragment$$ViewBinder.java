/*
 * Binds the views of LocationOldFragment's layout to its fields, and wires their clicks, after the
 * base binder has bound its own fields. bind looks up each view by resource id through the
 * ButterKnife Finder and stores it in the matching field, either cast to the field's declared type
 * or kept as a plain View. Seven of the panel views get a debounced click listener, and each of
 * these listeners forwards to the fragment's single onClick method. unbind runs the base unbind
 * and then nulls every field that bind assigned, so the fragment keeps no view references after
 * its view is gone.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galtenix.ui.widget.slidingpanel.SlidingUpPanelLayout;
import com.lanlerio.sgmaplibrary.iview.IMapView;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

/**
 * T is the fragment type being bound; the bound class must expose these package-visible fields and
 * a public onClick(View).
 */
public class LocationOldFragment$$ViewBinder<T extends LocationOldFragment> extends BaseFragment$$ViewBinder<T> {

  /**
   * source is the object the views are searched in, normally the inflated fragment view; finder
   * decides how that lookup is done.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so that the fields declared in BaseFragment are bound before this subclass's
    // fields.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is not in the layout; the quoted description names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.device, "field 'device'");
    target.device = (View) view;
    view = finder.findRequiredView(source, R.id.self, "field 'self'");
    target.self = (View) view;
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = (View) view;
    view = finder.findRequiredView(source, R.id.safe_zone, "field 'safeZone'");
    target.safeZone = (View) view;
    view = finder.findRequiredView(source, R.id.trail, "field 'trail'");
    target.trail = (View) view;
    view = finder.findRequiredView(source, R.id.map_type, "field 'mapType'");
    target.mapType = (View) view;
    view = finder.findRequiredView(source, R.id.device_switch, "field 'deviceSwitch'");
    target.deviceSwitch = (View) view;
    view = finder.findRequiredView(source, R.id.iv_correct_enter, "field 'mIvCorrectEnter'");
    target.mIvCorrectEnter = (View) view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = (View) view;
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    // castView converts the found view to the type of the field it is assigned to, here TextView,
    // and reports the field description if the types do not match.
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery'");
    target.tvBattery = finder.castView(view, R.id.tv_battery, "field 'tvBattery'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loadingTv'");
    target.loadingTv = finder.castView(view, R.id.loading, "field 'loadingTv'");
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.rl_location_old, "field 'rlLocationOld'");
    target.rlLocationOld = (View) view;
    view = finder.findRequiredView(source, R.id.title_bar_status, "field 'titleBarStatus'");
    target.titleBarStatus = (View) view;
    view = finder.findRequiredView(source, R.id.old_map_menu, "field 'oldMapMenu'");
    target.oldMapMenu = (View) view;
    view = finder.findRequiredView(source, R.id.slide_panel, "field 'SlidePanel'");
    target.SlidePanel = finder.castView(view, R.id.slide_panel, "field 'SlidePanel'");
    // The description also names the onClick method, because this view gets a click listener as
    // well as a field.
    view = finder.findRequiredView(source, R.id.ll_navigation, "field 'llNavigation' and method 'onClick'");
    target.llNavigation = finder.castView(view, R.id.ll_navigation, "field 'llNavigation'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap does not trigger the same
    // action twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // Every wired view calls the same target.onClick, which switches on view.getId() to
          // choose the action.
          target.onClick(p0);
        }
      });
    // llShareMap is bound without a listener; the fragment exposes it through ShareAddress() so
    // other code can attach its own handler.
    view = finder.findRequiredView(source, R.id.ll_share_map, "field 'llShareMap'");
    target.llShareMap = finder.castView(view, R.id.ll_share_map, "field 'llShareMap'");
    view = finder.findRequiredView(source, R.id.ll_positioning, "field 'llPositioning' and method 'onClick'");
    target.llPositioning = finder.castView(view, R.id.ll_positioning, "field 'llPositioning'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_find_equipment, "field 'llFindEquipment' and method 'onClick'");
    target.llFindEquipment = finder.castView(view, R.id.ll_find_equipment, "field 'llFindEquipment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_map_moule, "field 'llMapMoule' and method 'onClick'");
    target.llMapMoule = finder.castView(view, R.id.ll_map_moule, "field 'llMapMoule'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_footprint, "field 'llFootprint' and method 'onClick'");
    target.llFootprint = finder.castView(view, R.id.ll_footprint, "field 'llFootprint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_safety_area, "field 'llSafetyArea' and method 'onClick'");
    target.llSafetyArea = finder.castView(view, R.id.ll_safety_area, "field 'llSafetyArea'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_up_down, "field 'ivUpDown' and method 'onClick'");
    target.ivUpDown = finder.castView(view, R.id.iv_up_down, "field 'ivUpDown'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_up_down, "field 'rlUpDown'");
    target.rlUpDown = finder.castView(view, R.id.rl_up_down, "field 'rlUpDown'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'tvRole'");
    target.tvRole = finder.castView(view, R.id.tv_role, "field 'tvRole'");
    view = finder.findRequiredView(source, R.id.tv_station_time, "field 'tvBaseStation'");
    target.tvBaseStation = finder.castView(view, R.id.tv_station_time, "field 'tvBaseStation'");
    view = finder.findRequiredView(source, R.id.tv_address_location, "field 'tvAddressLocation'");
    target.tvAddressLocation = finder.castView(view, R.id.tv_address_location, "field 'tvAddressLocation'");
  }

  /**
   * Clears references only; it does not remove the click listeners that bind set.
   */
  @Override public void unbind(T target) {
    // The base fields are released first, mirroring the order in bind.
    super.unbind(target);

    // Nulling each view lets the old view hierarchy be garbage-collected while the fragment
    // instance itself survives.
    target.device = null;
    target.self = null;
    target.location = null;
    target.safeZone = null;
    target.trail = null;
    target.mapType = null;
    target.deviceSwitch = null;
    target.mIvCorrectEnter = null;
    target.back = null;
    target.tvNickname = null;
    target.tvBattery = null;
    target.loadingTv = null;
    target.mapView = null;
    target.rlLocationOld = null;
    target.titleBarStatus = null;
    target.oldMapMenu = null;
    target.SlidePanel = null;
    target.llNavigation = null;
    target.llShareMap = null;
    target.llPositioning = null;
    target.llFindEquipment = null;
    target.llMapMoule = null;
    target.llFootprint = null;
    target.llSafetyArea = null;
    target.ivUpDown = null;
    target.rlUpDown = null;
    target.tvName = null;
    target.tvRole = null;
    target.tvBaseStation = null;
    target.tvAddressLocation = null;
  }
}
