/*
 * Shows a larger device-switching popup that lists devices, makes the host activity window half
 * transparent, and offers unbinding and a route to the bind-device screen. The constructor builds
 * the view and wires the close, unbind-toggle and bind controls. It also attaches an ItemAdapter
 * that calls fillItem for each row. The isshowDelete flag, flipped by the unbind text, decides in
 * fillItem whether each row shows its selection mark or its release control. Tapping a release
 * control reports unBIndDevice and leaves the popup open. Tapping a row reports onDeviceChanged
 * and dismisses. Only getInstance sets currentDevice and the listener.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.lanlerio.model.entity.Device;
import com.lanlerio.util.ScreenUtils;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ItemHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.OnItemFillListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;

public class DeviceSelectPopWindow2 extends PopupWindow implements OnItemFillListener{
    /**
     * 0 means selection mode and 1 means delete mode. fillItem reads it on every bind, so a change
     * shows only after the adapter is notified.
     */
    public int isshowDelete = 0;
    Context context;
    private List<Device> deviceList;

	private OnDeviceSelectedListener deviceSelectedListener;

	public static DeviceSelectPopWindow2 getInstance(Context context, List<Device> deviceList,Device currentDevice
			, OnDeviceSelectedListener listener){
		DeviceSelectPopWindow2 deviceSelectPopWindow2 = new DeviceSelectPopWindow2(context, deviceList);
		deviceSelectPopWindow2.deviceSelectedListener = listener;
		deviceSelectPopWindow2.currentDevice = currentDevice;
		return deviceSelectPopWindow2;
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
		/**
		 * Called with the row's device when its release control is tapped; nothing here dismisses
		 * the popup afterwards.
		 */
		void unBIndDevice(Device device);
	}
	@Override
	public void setOnDismissListener(OnDismissListener onDismissListener) {
		super.setOnDismissListener(onDismissListener);
	}
	/**
	 * 设置窗口添加或者移除时背景的透明度
	 * @param bgAlpha
	 */
	public void backgroundAlpha(float bgAlpha,Context context) {
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		Activity activity = (Activity)context;
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// This alpha applies to the whole host activity window, so 0.5f makes it half transparent.
		lp.alpha = bgAlpha; // 0.0-1.0
		activity.getWindow().setAttributes(lp);
	}
	/**
	 * 设备选择窗口
	 * @param context 上下文对象
	 */
	public DeviceSelectPopWindow2(Context context, List<Device> deviceList) {
		super(context);
		this.context = context;
		this.deviceList = deviceList;
		setWidth(ScreenUtils.getDimensionInt(context, 295));
		setHeight(ScreenUtils.getDimensionInt(context, 388));
		setBackgroundDrawable(new ColorDrawable(0));
		// The alpha is applied while the window is being built, before it is shown.
		backgroundAlpha(0.5f,context);
		View view = LayoutInflater.from(context).inflate(R.layout.view_device_select1, null);
		TextView unbind_device = (TextView) view.findViewById(R.id.unbind_device);
		unbind_device.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
		unbind_device.getPaint().setAntiAlias(true);//抗锯齿

		// Measuring with 0 specs lets the view compute its own size before it is attached.
		view.measure(0, 0);
		RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
		view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
             DeviceSelectPopWindow2.this.dismiss();
			}
		});
		view.findViewById(R.id.rl_bind_deveice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

		ItemAdapter<Device> adapter = new ItemAdapter<>(context, deviceList, this, R.layout.item_device_select);
		recyclerView.setAdapter(adapter);
		view.findViewById(R.id.unbind_device).setOnClickListener(new View.OnClickListener() {
			@Override
				public void onClick(View v) {
				if (adapter != null) {
					// Each tap flips the mode: 0 becomes 1 and 1 becomes 0.
					if (isshowDelete == 0) {

						isshowDelete = 1;
					} else {
						isshowDelete = 0;

					}
					// Rebinding every row makes fillItem apply the new mode to the visible items.
					adapter.notifyDataSetChanged();
				}
			}
		});
		view.findViewById(R.id.rl_bind_deveice).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
              // The popup is dismissed first. The bind screen is then started from an intent that
              // Routers resolves for the route string.
              dismiss();
				context.startActivity(Routers.resolve(context, "SecurityGuard://device/bind"));
			}
		});
		setContentView(view);
		setOutsideTouchable(true);
	}

	@Override
	public void fillItem(ItemHolder holder, final int position) {

		final Device device = deviceList.get(position);
		// The row icon depends only on DeviceMode.isOldModel for the device's model.
		if (DeviceMode.isOldModel(device.model)){
			holder.icon.setImageResource(R.drawable.switch_device_phone_icon);
		}
		else {
			holder.icon.setImageResource(R.drawable.switch_device_icon);
		}

		// A row whose did equals the current device's did gets the selected image. Holder views
		// are null-checked because a row layout may not contain them.
		if (device.did.equals(currentDevice.did)) {
			if (holder.isSelect != null) {
				holder.isSelect.setImageResource(R.drawable.icon_device_select);
			}
		}
		else {
			if (holder.isSelect != null) {
				holder.isSelect.setImageResource(R.drawable.icon_device_unselect);
			}
		}
		if (isshowDelete == 0){
			if (holder.rlReleaseDevice != null) {
				holder.rlReleaseDevice.setVisibility(View.GONE);
				// Only rlReleaseDevice is null-checked here, so any row layout with the release
				// control must also contain isSelect.
				holder.isSelect.setVisibility(View.VISIBLE);
			}
		}else if (isshowDelete == 1){
			if (holder.rlReleaseDevice != null) {
				holder.rlReleaseDevice.setVisibility(View.VISIBLE);
				holder.isSelect.setVisibility(View.GONE);
			}
		}
		if (holder.rlReleaseDevice != null) {

			// The click listener is set again on every bind so it captures the device at this
			// position.
			holder.rlReleaseDevice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (deviceSelectedListener != null) {
						deviceSelectedListener.unBIndDevice(device);
					}

				}
			});
		}


		holder.label.setMaxLines(1);
		holder.label.setText(device.nickname);
		if (holder.indicator != null) {
			holder.indicator.setVisibility(View.GONE);
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deviceSelectedListener != null) {
					deviceSelectedListener.onDeviceChanged(device);
				}
				// A row tap selects and closes in both modes, because this handler is installed
				// regardless of isshowDelete.
				dismiss();
			}
		});
	}




}
