/*
 * Lists the device types that can be bound, here type 6 and type 1, each with its icon and label.
 * A tap passes the chosen type byte to the host activity through toAddDeviceView, which goes on to
 * the add screen. The list is filled in onViewCreated and shown through a BaseQuickAdapter that
 * binds each entry's label and icon.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;

public class BindDeviceSelectFragment extends BaseLazyFragment<IBindDeviceConstruct.IBindDeviceSelectAction> implements IBindDeviceConstruct.IBindDeviceSelectView, BaseQuickAdapter.OnItemClickListener {

    /**
     * Shared with the adapter as its data; it is rebuilt each time the view is created.
     */
    private final List<DeviceSelect> mDeviceSelects = new ArrayList<>(5);

    public static IBindDeviceConstruct.IBindDeviceSelectView newInstance() {
        return new BindDeviceSelectFragment();
    }

    @Override
    public IBindDeviceConstruct.IBindDeviceView getIBindDeviceView() {
        return (IBindDeviceConstruct.IBindDeviceView) getContext();
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        ((TextView) view.findViewById(R.id.new_title)).setText(getResources().getText(R.string.addDevice));
        ((TextView) view.findViewById(R.id.new_title_tip)).setText(getResources().getText(R.string.addDeviceTip));
    }

    @Override
    public String getTitleString() {
        return getString(R.string.login_select_device);
    }

    private class DeviceSelect {
        /**
         * type is the byte handed to toAddDeviceView; icon is a drawable resource id.
         */
        public byte   type;
        public int    icon;
        public String name;

        DeviceSelect(byte type, int icon, String name) {
            this.type = type;
            this.icon = icon;
            this.name = name;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clearing first keeps the entries from doubling when the view is created again for the
        // same fragment instance.
        mDeviceSelects.clear();
        mDeviceSelects.add(new DeviceSelect((byte) 6, R.drawable.icon_old_mobile_phone, getString(R.string.device_type_old1)));
        mDeviceSelects.add(new DeviceSelect((byte) 1, R.drawable.switch_device_icon, getString(R.string.device_type_watch)));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Binds each entry's name to R.id.label and its icon to R.id.icon in the row layout.
        final BaseQuickAdapter<DeviceSelect, BaseViewHolder> adapter
                = new BaseQuickAdapter<DeviceSelect, BaseViewHolder>(R.layout.login_item_bind_device, mDeviceSelects) {
            @Override
            protected void convert(BaseViewHolder helper, DeviceSelect deviceSelect) {
                helper.setText(R.id.label, deviceSelect.name)
                        .setImageResource(R.id.icon, deviceSelect.icon);
            }

        };

        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Ignores positions outside the list.
        if (position < 0 || position >= mDeviceSelects.size())
            return;

        DeviceSelect deviceSelect = mDeviceSelects.get(position);
        // The host activity must implement IBindDeviceView for this cast to succeed.
        getIBindDeviceView().toAddDeviceView(deviceSelect.type);
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_frag_bind_device_selete;
    }

}
