/*
 * Connects the fragment's view fields to its inflated layout and later releases them. bind first
 * lets the parent binder fill the inherited fields, then finds each view by resource id, casts it
 * to the field's declared type and stores it on the target. Six of the views also get a debouncing
 * click listener that forwards every tap to the fragment's single onClick(View), which tells them
 * apart by view id. unbind reverses this: it runs the parent's unbind and then sets each bound
 * field back to null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseFragment$$ViewBinder;

public class EquipmentManagementChildFragment$$ViewBinder<T extends EquipmentManagementChildFragment>
        extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first, so the fields declared on the base fragment are set before
        // the subclass fields below.
        super.bind(finder, target, source);
        // Reused for each view that needs both a field and a listener, so the listener goes on the
        // exact view that was stored in the field.
        View child;
        // findRequiredView fails with an exception that quotes the description string when the id
        // is absent from the layout. titleBarStatus is declared as a plain View, so no cast check
        // is needed.
        target.titleBarStatus = (View) finder.findRequiredView(source, R.id.title_bar_status, "field 'titleBarStatus'");
        // castView checks that the found view really is a TextView, again quoting the description
        // if the layout declares some other widget type under this id.
        target.tvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
        target.addDevice = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.add_device, "field 'addDevice'"), R.id.add_device, "field 'addDevice'");
        target.deviceList = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.device_list, "field 'deviceList'"), R.id.device_list, "field 'deviceList'");
        child = (View) finder.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'onClick'");
        target.userHead = (ImageView) finder.castView(child, R.id.user_head, "field 'userHead'");
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier click
        // from any such listener is still pending on the main thread, so a rapid double tap
        // reaches onClick once.
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it. onClick receives the
                // clicked view and switches on its id.
                target.onClick(p0);
            }
        });
        target.tvRole = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_role, "field 'tvRole'"), R.id.tv_role, "field 'tvRole'");
        target.tvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.llRoleName = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_role_name, "field 'llRoleName'"), R.id.ll_role_name, "field 'llRoleName'");
        target.tvBattery = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_battery, "field 'tvBattery'"), R.id.tv_battery, "field 'tvBattery'");
        child = (View) finder.findRequiredView(source, R.id.ll_family_members, "field 'llFamilyMembers' and method 'onClick'");
        target.llFamilyMembers = (LinearLayout) finder.castView(child, R.id.ll_family_members, "field 'llFamilyMembers'");
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        child = (View) finder.findRequiredView(source, R.id.ll_phone_book, "field 'llPhoneBook' and method 'onClick'");
        target.llPhoneBook = (LinearLayout) finder.castView(child, R.id.ll_phone_book, "field 'llPhoneBook'");
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        child = (View) finder.findRequiredView(source, R.id.ll_safe_are, "field 'llSafeAre' and method 'onClick'");
        target.llSafeAre = (LinearLayout) finder.castView(child, R.id.ll_safe_are, "field 'llSafeAre'");
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        child = (View) finder.findRequiredView(source, R.id.ll_equipment_news, "field 'llEquipmentNews' and method 'onClick'");
        target.llEquipmentNews = (LinearLayout) finder.castView(child, R.id.ll_equipment_news, "field 'llEquipmentNews'");
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
        target.llBasisFunction = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_basis_function, "field 'llBasisFunction'"), R.id.ll_basis_function, "field 'llBasisFunction'");
        target.specificRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.specific_recycler_view, "field 'specificRecyclerView'"), R.id.specific_recycler_view, "field 'specificRecyclerView'");
        child = (View) finder.findRequiredView(source, R.id.ll_into_device_info, "field 'intoDeviceInfo' and method 'onClick'");
        target.intoDeviceInfo = (RelativeLayout) finder.castView(child, R.id.ll_into_device_info, "field 'intoDeviceInfo'");
        child.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        // Nulling the fields makes the fragment drop its references to the old view hierarchy.
        // Until the next bind, any use of these fields gets null.
        target.titleBarStatus = null;
        target.tvTime = null;
        target.addDevice = null;
        target.deviceList = null;
        target.userHead = null;
        target.tvRole = null;
        target.tvName = null;
        target.llRoleName = null;
        target.tvBattery = null;
        target.llFamilyMembers = null;
        target.llPhoneBook = null;
        target.llSafeAre = null;
        target.llEquipmentNews = null;
        target.recyclerView = null;
        target.llBasisFunction = null;
        target.specificRecyclerView = null;
        target.intoDeviceInfo = null;
    }
}
