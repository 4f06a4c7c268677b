/*
 * Shows a fixed-size popup that lists devices in a vertical RecyclerView. The current device gets
 * a blue watch icon and the others a grey one. ItemAdapter calls back into fillItem for each row.
 * Tapping a row passes that device to the OnDeviceSelectedListener and dismisses the popup.
 * getInstance is the only place that sets currentDevice and the listener, and fillItem reads
 * currentDevice.did for every row, so the window should be created through getInstance.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.lanlerio.model.entity.Device;
import com.lanlerio.util.ScreenUtils;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemFillListener;

public class DeviceSelectPopWindow extends PopupWindow implements OnItemFillListener {

	private List<Device> deviceList;

	private OnDeviceSelectedListener deviceSelectedListener;

	public static DeviceSelectPopWindow getInstance(Context context, List<Device> deviceList,Device currentDevice
			, OnDeviceSelectedListener listener){
		DeviceSelectPopWindow deviceSelectPopWindow = new DeviceSelectPopWindow(context, deviceList);
		deviceSelectPopWindow.deviceSelectedListener = listener;
		deviceSelectPopWindow.currentDevice = currentDevice;
		return deviceSelectPopWindow;
	}
	private Device currentDevice;

	/**
	 * 设备切换回调接口
	 */
	public interface OnDeviceSelectedListener{

		/**
		 * 设备切换回调
		 */
		void onDeviceChanged(Device device);
		
		String getHeadImg(String uid);
	}

	/**
	 * 设备选择窗口
	 * @param context 上下文对象
	 */
	public DeviceSelectPopWindow(Context context, List<Device> deviceList) {
		super(context);
		this.deviceList = deviceList;
		// Width and height come from ScreenUtils.getDimensionInt with 135 and 172, so the list
		// scrolls inside this fixed box instead of growing with the number of devices.
		setWidth(ScreenUtils.getDimensionInt(context, 135));
		setHeight(ScreenUtils.getDimensionInt(context, 172));
		// A transparent background lets the inflated layout's own look show through. It is set
		// together with setOutsideTouchable below.
		setBackgroundDrawable(new ColorDrawable(0));
		View view = LayoutInflater.from(context).inflate(R.layout.view_device_select, null);
		view.measure(0, 0);
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
		// The adapter holds the same list reference kept in deviceList. fillItem indexes into that
		// list, so both must stay in step.
		recyclerView.setAdapter(new ItemAdapter<>(context, deviceList, this, R.layout.item_device_select_popwindow));
		setContentView(view);
		setOutsideTouchable(true);
	}

	@Override
	public void fillItem(ItemHolder holder, final int position) {

		final Device device = deviceList.get(position);

		// Rows are matched by did, not by object identity, so a separate Device instance with the
		// same did still shows as current.
		if (device.did.equals(currentDevice.did)) {
			holder.icon.setImageResource(R.drawable.ic_watch_blue_24dp);
		}
		else {
			holder.icon.setImageResource(R.drawable.ic_watch_grey_24dp);
		}

		holder.label.setMaxLines(1);
		holder.label.setText(device.nickname);
		if (holder.indicator != null) {
			holder.indicator.setVisibility(View.GONE);
		}
		// The click listener is replaced on every bind, so it always captures the device at this
		// position.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deviceSelectedListener != null) {
					deviceSelectedListener.onDeviceChanged(device);
				}
				// The popup closes after a tap even when no listener is set.
				dismiss();
			}
		});
	}
}
