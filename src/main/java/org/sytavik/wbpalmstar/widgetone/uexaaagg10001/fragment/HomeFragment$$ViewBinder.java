/*
 * Binds the home screen's views to a HomeFragment instance and later drops those references. bind
 * first lets the base binder fill the inherited fields. It then looks up each layout id in the
 * source, casts the view to the field's type and stores it on the target. Four entry rows also get
 * a click handler that forwards to the target's onClick. unbind clears the same fields, so bind
 * and unbind must stay paired, each field set in one and nulled in the other.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.TextureMapView;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

/**
 * The type parameter lets this binder also serve subclasses of HomeFragment, and it is passed up
 * so the base binder works on the same target.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> extends BaseFragment$$ViewBinder<T> {
  /**
   * Finder hides whether source is an Activity, a View or a Dialog, so one bind method covers
   * every kind of host. target is final because the anonymous click listeners below capture it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs before any local lookup, so inherited fields are already bound when this class's views
    // are resolved.
    super.bind(finder, target, source);

    // A single local variable is reused for every lookup. Each findRequiredView call replaces it,
    // so it only holds the current id's view.
    View view;
    // findRequiredView throws when the id is absent from source, with the quoted description in
    // the message. The castView that follows throws in the same way when the view's class does not
    // fit the field.
    view = finder.findRequiredView(source, R.id.iv_new_first, "field 'ivNewFirst'");
    target.ivNewFirst = finder.castView(view, R.id.iv_new_first, "field 'ivNewFirst'");
    view = finder.findRequiredView(source, R.id.iv_shape, "field 'ivShape'");
    target.ivShape = finder.castView(view, R.id.iv_shape, "field 'ivShape'");
    view = finder.findRequiredView(source, R.id.iv_isend, "field 'ivIsend'");
    target.ivIsend = finder.castView(view, R.id.iv_isend, "field 'ivIsend'");
    view = finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst'");
    target.tvFirst = finder.castView(view, R.id.tv_first, "field 'tvFirst'");
    view = finder.findRequiredView(source, R.id.rl_new_first, "field 'rlNewFirst'");
    target.rlNewFirst = finder.castView(view, R.id.rl_new_first, "field 'rlNewFirst'");
    // The description names both the field and the onClick method, so a missing id is reported
    // against both bindings at once.
    view = finder.findRequiredView(source, R.id.ll_family_members, "field 'llFamilyMembers' and method 'onClick'");
    target.llFamilyMembers = finder.castView(view, R.id.ll_family_members, "field 'llFamilyMembers'");
    // The listener goes on the found view itself, not on the cast field. The debouncing base class
    // drops a repeat click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // All four rows forward to the same target.onClick, so the clicked view p0 is the only thing
      // that tells them apart.
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone_book, "field 'llPhoneBook' and method 'onClick'");
    target.llPhoneBook = finder.castView(view, R.id.ll_phone_book, "field 'llPhoneBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_safe_are, "field 'llSafeAre' and method 'onClick'");
    target.llSafeAre = finder.castView(view, R.id.ll_safe_are, "field 'llSafeAre'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_equipment_news, "field 'llEquipmentNews' and method 'onClick'");
    target.llEquipmentNews = finder.castView(view, R.id.ll_equipment_news, "field 'llEquipmentNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Beyond this point no view gets a listener; the remaining ids are bound as fields only.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // Assigned without castView, so the field's declared type takes any View, and no type check is
    // made for this id.
    view = finder.findRequiredView(source, R.id.rl_author, "field 'mRlAuthorEnter'");
    target.mRlAuthorEnter = view;
    view = finder.findRequiredView(source, R.id.msg_author_count, "field 'msgViewAuthorCount'");
    target.msgViewAuthorCount = finder.castView(view, R.id.msg_author_count, "field 'msgViewAuthorCount'");
    view = finder.findRequiredView(source, R.id.head_img, "field 'headImg'");
    target.headImg = finder.castView(view, R.id.head_img, "field 'headImg'");
    view = finder.findRequiredView(source, R.id.night_mode_iv, "field 'nightModeIv'");
    target.nightModeIv = finder.castView(view, R.id.night_mode_iv, "field 'nightModeIv'");
    view = finder.findRequiredView(source, R.id.iv_ipone_message, "field 'ivIponeMessage'");
    target.ivIponeMessage = finder.castView(view, R.id.iv_ipone_message, "field 'ivIponeMessage'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_nickname, "field 'tvName'");
    // Like mRlAuthorEnter, stored uncast as a plain View.
    view = finder.findRequiredView(source, R.id.device_switch, "field 'deviceSwitch'");
    target.deviceSwitch = view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    // The map widget comes from the old_map id. The field name mapView differs from the id, so
    // search by id when changing the layout.
    view = finder.findRequiredView(source, R.id.old_map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.old_map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_map_address, "field 'tvMapAddress'");
    target.tvMapAddress = finder.castView(view, R.id.tv_map_address, "field 'tvMapAddress'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'");
    target.tvDistance = finder.castView(view, R.id.tv_distance, "field 'tvDistance'");
    view = finder.findRequiredView(source, R.id.tv_update_time, "field 'tvPositionDateTime'");
    target.tvPositionDateTime = finder.castView(view, R.id.tv_update_time, "field 'tvPositionDateTime'");
    view = finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery'");
    target.tvBattery = finder.castView(view, R.id.tv_battery, "field 'tvBattery'");
    view = finder.findRequiredView(source, R.id.layout_location, "field 'layoutLocation'");
    target.layoutLocation = finder.castView(view, R.id.layout_location, "field 'layoutLocation'");
    view = finder.findRequiredView(source, R.id.iv_replace_map, "field 'replaceIv'");
    target.replaceIv = finder.castView(view, R.id.iv_replace_map, "field 'replaceIv'");
    // Another uncast binding; any view type under foot_mark is accepted.
    view = finder.findRequiredView(source, R.id.foot_mark, "field 'footMark'");
    target.footMark = view;
    view = finder.findRequiredView(source, R.id.tv_device_location, "field 'tvDeviceLocation'");
    target.tvDeviceLocation = finder.castView(view, R.id.tv_device_location, "field 'tvDeviceLocation'");
    view = finder.findRequiredView(source, R.id.tv_show_time, "field 'tvShowTime'");
    target.tvShowTime = finder.castView(view, R.id.tv_show_time, "field 'tvShowTime'");
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.rv_new_activyt, "field 'rvNewActivyt'");
    target.rvNewActivyt = finder.castView(view, R.id.rv_new_activyt, "field 'rvNewActivyt'");
    view = finder.findRequiredView(source, R.id.rv_selected_articles, "field 'rvSelectedArticles'");
    target.rvSelectedArticles = finder.castView(view, R.id.rv_selected_articles, "field 'rvSelectedArticles'");
    view = finder.findRequiredView(source, R.id.vtv_auto, "field 'vtvAuto'");
    target.vtvAuto = finder.castView(view, R.id.vtv_auto, "field 'vtvAuto'");
    view = finder.findRequiredView(source, R.id.tv_new_activity_look, "field 'tvNewActivityLook'");
    target.tvNewActivityLook = finder.castView(view, R.id.tv_new_activity_look, "field 'tvNewActivityLook'");
    view = finder.findRequiredView(source, R.id.tv_navigation_look_more, "field 'tvNavigationLookMore'");
    target.tvNavigationLookMore = finder.castView(view, R.id.tv_navigation_look_more, "field 'tvNavigationLookMore'");
    view = finder.findRequiredView(source, R.id.tv_dynamic_look_moew, "field 'tvDynamicLookMoew'");
    target.tvDynamicLookMoew = finder.castView(view, R.id.tv_dynamic_look_moew, "field 'tvDynamicLookMoew'");
    // vp_indexAD is the only id here with capital letters, and it has to match the layout resource
    // exactly.
    view = finder.findRequiredView(source, R.id.vp_indexAD, "field 'vpIndexAd'");
    target.vpIndexAd = finder.castView(view, R.id.vp_indexAD, "field 'vpIndexAd'");
    view = finder.findRequiredView(source, R.id.rv_dynamic, "field 'rvDynamic'");
    target.rvDynamic = finder.castView(view, R.id.rv_dynamic, "field 'rvDynamic'");
    // The refresh container is looked up under refreshLayout_cart_shop, whatever its placement in
    // this screen.
    view = finder.findRequiredView(source, R.id.refreshLayout_cart_shop, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.refreshLayout_cart_shop, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_no_more, "field 'tvNoMore'");
    target.tvNoMore = finder.castView(view, R.id.tv_no_more, "field 'tvNoMore'");
    view = finder.findRequiredView(source, R.id.icon_old_device, "field 'iconOldDevice'");
    target.iconOldDevice = finder.castView(view, R.id.icon_old_device, "field 'iconOldDevice'");
    view = finder.findRequiredView(source, R.id.iv_trumpet, "field 'ivTrumpet'");
    target.ivTrumpet = finder.castView(view, R.id.iv_trumpet, "field 'ivTrumpet'");
  }

  /**
   * unbind calls super first, then nulls every field that bind assigned, so the fragment no longer
   * keeps its views once they are gone. A field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    // The listeners set in bind stay on their views; only the target's references are cleared
    // here.
    target.ivNewFirst = null;
    target.ivShape = null;
    target.ivIsend = null;
    target.tvFirst = null;
    target.rlNewFirst = null;
    target.llFamilyMembers = null;
    target.llPhoneBook = null;
    target.llSafeAre = null;
    target.llEquipmentNews = null;
    target.content = null;
    target.mRlAuthorEnter = null;
    target.msgViewAuthorCount = null;
    target.headImg = null;
    target.nightModeIv = null;
    target.ivIponeMessage = null;
    target.tvName = null;
    target.deviceSwitch = null;
    target.tvAddress = null;
    target.mapView = null;
    target.tvMapAddress = null;
    target.tvDistance = null;
    target.tvPositionDateTime = null;
    target.tvBattery = null;
    target.layoutLocation = null;
    target.replaceIv = null;
    target.footMark = null;
    target.tvDeviceLocation = null;
    target.tvShowTime = null;
    target.tvWeek = null;
    target.rvNewActivyt = null;
    target.rvSelectedArticles = null;
    target.vtvAuto = null;
    target.tvNewActivityLook = null;
    target.tvNavigationLookMore = null;
    target.tvDynamicLookMoew = null;
    target.vpIndexAd = null;
    target.rvDynamic = null;
    target.smartRefreshLayout = null;
    target.tvNoMore = null;
    target.iconOldDevice = null;
    target.ivTrumpet = null;
  }
}
