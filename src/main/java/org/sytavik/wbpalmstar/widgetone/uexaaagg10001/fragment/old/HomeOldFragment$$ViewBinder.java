/*
 * Fills the view fields of a HomeOldFragment from a layout source and clears them again. bind
 * first lets the base binder fill the inherited fields. It then looks up each view by its resource
 * id, casts it to the field's declared type, and wires a debounced click handler on the night-mode
 * view to the fragment's onClick. unbind mirrors this: the base binder runs first, then every
 * field set in bind is reset to null so the fragment no longer holds the views. The two methods
 * must be kept in step whenever a field is added or removed.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.old;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

/**
 * The type bound T lets one binder serve HomeOldFragment and its subclasses, while the parent
 * binder covers fields declared in the base fragment type.
 */
public class HomeOldFragment$$ViewBinder<T extends HomeOldFragment> extends BaseFragment$$ViewBinder<T> {

    /**
     * finder decides how views are looked up and source is the object searched, while target
     * receives the results. Every lookup here is required, so a layout lacking any of these ids
     * makes bind throw instead of leaving a field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The inherited fields are bound before this class's own; without this call the base
        // fragment's views would stay unset.
        super.bind(finder, target, source);
        // Pattern for most fields: findRequiredView fetches the view by id, and castView converts
        // it to the field's type. If the view has a different class, the error names the field.
        // The description string is used only in those error messages.
        target.rvNewActivyt = finder.castView((View) finder.findRequiredView(source, R.id.rv_new_activyt, "field 'rvNewActivyt'"), R.id.rv_new_activyt, "field 'rvNewActivyt'");
        target.rvSelectedArticles = finder.castView((View) finder.findRequiredView(source, R.id.rv_selected_articles, "field 'rvSelectedArticles'"), R.id.rv_selected_articles, "field 'rvSelectedArticles'");
        target.vtvAuto = finder.castView((View) finder.findRequiredView(source, R.id.vtv_auto, "field 'vtvAuto'"), R.id.vtv_auto, "field 'vtvAuto'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        // No castView here because the field is typed as View or a supertype, so the raw result is
        // assigned directly. The same holds for call, familyNum, deviceManage, layoutLocation,
        // gaodeMap, deviceSwitch and llUpdateLocation.
        target.wechat = (View) finder.findRequiredView(source, R.id.wechat, "field 'wechat'");
        target.call = (View) finder.findRequiredView(source, R.id.call, "field 'call'");
        target.familyNum = (View) finder.findRequiredView(source, R.id.family_num, "field 'familyNum'");
        target.deviceManage = (View) finder.findRequiredView(source, R.id.device_manage, "field 'deviceManage'");
        target.layoutLocation = (View) finder.findRequiredView(source, R.id.layout_location, "field 'layoutLocation'");
        target.gaodeMap = (View) finder.findRequiredView(source, R.id.gaode_map, "field 'gaodeMap'");
        target.ivOldCall = finder.castView((View) finder.findRequiredView(source, R.id.iv_old_call, "field 'ivOldCall'"), R.id.iv_old_call, "field 'ivOldCall'");
        target.tvAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'"), R.id.tv_address, "field 'tvAddress'");
        // Field and id names differ here: tvPositionDateTime is bound to tv_update_time, so
        // renaming that layout id means changing this line, not the field.
        target.tvPositionDateTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_update_time, "field 'tvPositionDateTime'"), R.id.tv_update_time, "field 'tvPositionDateTime'");
        target.tvBattery = finder.castView((View) finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery'"), R.id.tv_battery, "field 'tvBattery'");
        target.tvNickname = finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
        target.headImg = finder.castView((View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'"), R.id.head_img, "field 'headImg'");
        target.tvShowTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_show_time, "field 'tvShowTime'"), R.id.tv_show_time, "field 'tvShowTime'");
        target.ivIponeMessage = finder.castView((View) finder.findRequiredView(source, R.id.iv_ipone_message, "field 'ivIponeMessage'"), R.id.iv_ipone_message, "field 'ivIponeMessage'");
        // refreshLayout is bound to id refresh, while smartRefreshLayout below uses
        // refreshLayout_cart_shop. These are two separate views.
        target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
        target.deviceSwitch = (View) finder.findRequiredView(source, R.id.device_switch, "field 'deviceSwitch'");
        target.mapView = finder.castView((View) finder.findRequiredView(source, R.id.old_map, "field 'mapView'"), R.id.old_map, "field 'mapView'");
        target.tvDistance = finder.castView((View) finder.findRequiredView(source, R.id.tv_distance, "field 'tvDistance'"), R.id.tv_distance, "field 'tvDistance'");
        target.llUpdateLocation = (View) finder.findRequiredView(source, R.id.ll_update_location, "field 'llUpdateLocation'");
        target.tvDeviceLocation = finder.castView((View) finder.findRequiredView(source, R.id.tv_device_location, "field 'tvDeviceLocation'"), R.id.tv_device_location, "field 'tvDeviceLocation'");
        target.ivReplaceMap = finder.castView((View) finder.findRequiredView(source, R.id.iv_replace_map, "field 'ivReplaceMap'"), R.id.iv_replace_map, "field 'ivReplaceMap'");
        target.tvWeek = finder.castView((View) finder.findRequiredView(source, R.id.tv_week, "field 'tvWeek'"), R.id.tv_week, "field 'tvWeek'");
        target.svSroll = finder.castView((View) finder.findRequiredView(source, R.id.sv_sroll, "field 'svSroll'"), R.id.sv_sroll, "field 'svSroll'");
        target.footMark = finder.castView((View) finder.findRequiredView(source, R.id.foot_mark, "field 'footMark'"), R.id.foot_mark, "field 'footMark'");
        target.rvDynamic = finder.castView((View) finder.findRequiredView(source, R.id.rv_dynamic, "field 'rvDynamic'"), R.id.rv_dynamic, "field 'rvDynamic'");
        target.rlNewActivity = finder.castView((View) finder.findRequiredView(source, R.id.rl_new_activity, "field 'rlNewActivity'"), R.id.rl_new_activity, "field 'rlNewActivity'");
        target.tvNewActivityLook = finder.castView((View) finder.findRequiredView(source, R.id.tv_new_activity_look, "field 'tvNewActivityLook'"), R.id.tv_new_activity_look, "field 'tvNewActivityLook'");
        target.tvNavigationLookMore = finder.castView((View) finder.findRequiredView(source, R.id.tv_navigation_look_more, "field 'tvNavigationLookMore'"), R.id.tv_navigation_look_more, "field 'tvNavigationLookMore'");
        target.tvDynamicLookMoew = finder.castView((View) finder.findRequiredView(source, R.id.tv_dynamic_look_moew, "field 'tvDynamicLookMoew'"), R.id.tv_dynamic_look_moew, "field 'tvDynamicLookMoew'");
        target.vpIndexAD = finder.castView((View) finder.findRequiredView(source, R.id.vp_indexAD, "field 'vpIndexAD'"), R.id.vp_indexAD, "field 'vpIndexAD'");
        target.smartRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout_cart_shop, "field 'smartRefreshLayout'"), R.id.refreshLayout_cart_shop, "field 'smartRefreshLayout'");
        target.tvMapAddress = finder.castView((View) finder.findRequiredView(source, R.id.tv_map_address, "field 'tvMapAddress'"), R.id.tv_map_address, "field 'tvMapAddress'");
        target.tvNoMore = finder.castView((View) finder.findRequiredView(source, R.id.tv_no_more, "field 'tvNoMore'"), R.id.tv_no_more, "field 'tvNoMore'");
        target.ivTrumpet = finder.castView((View) finder.findRequiredView(source, R.id.iv_trumpet, "field 'ivTrumpet'"), R.id.iv_trumpet, "field 'ivTrumpet'");
        target.RlWeChat = finder.castView((View) finder.findRequiredView(source, R.id.rl_wechat, "field 'RlWeChat'"), R.id.rl_wechat, "field 'RlWeChat'");
        // The view is kept in a local because it serves twice, as the nightModeIv field and as the
        // click source. Its description names both the field and the method, so a missing view
        // reports both.
        View view = (View) finder.findRequiredView(source, R.id.night_mode_iv, "field 'nightModeIv' and method 'onClick'");
        target.nightModeIv = finder.castView(view, R.id.night_mode_iv, "field 'nightModeIv'");
        // DebouncingOnClickListener ignores further clicks until it is re-enabled on the main
        // thread after the current one, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // target is final so this anonymous listener can capture it. The listener
                // therefore keeps a reference to the fragment for as long as the view holds the
                // listener.
                target.onClick();
            }
        });
    }

    /**
     * Reverses bind, releasing the base fields first and then this class's fields.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling the references lets the views be collected while the fragment object survives.
        // Fragment code that reads these fields after unbind sees null.
        target.rvNewActivyt = null;
        target.rvSelectedArticles = null;
        target.vtvAuto = null;
        target.recyclerView = null;
        target.wechat = null;
        target.call = null;
        target.familyNum = null;
        target.deviceManage = null;
        target.layoutLocation = null;
        target.gaodeMap = null;
        target.ivOldCall = null;
        target.tvAddress = null;
        target.tvPositionDateTime = null;
        target.tvBattery = null;
        target.tvNickname = null;
        target.headImg = null;
        target.tvShowTime = null;
        target.ivIponeMessage = null;
        target.refreshLayout = null;
        target.deviceSwitch = null;
        target.mapView = null;
        target.tvDistance = null;
        target.llUpdateLocation = null;
        target.tvDeviceLocation = null;
        target.ivReplaceMap = null;
        target.tvWeek = null;
        target.svSroll = null;
        target.footMark = null;
        target.rvDynamic = null;
        target.rlNewActivity = null;
        target.tvNewActivityLook = null;
        target.tvNavigationLookMore = null;
        target.tvDynamicLookMoew = null;
        target.vpIndexAD = null;
        target.smartRefreshLayout = null;
        target.tvMapAddress = null;
        target.tvNoMore = null;
        target.ivTrumpet = null;
        target.RlWeChat = null;
        // Only the field reference is cleared here; the click listener set in bind stays attached
        // to the view itself.
        target.nightModeIv = null;
    }
}
