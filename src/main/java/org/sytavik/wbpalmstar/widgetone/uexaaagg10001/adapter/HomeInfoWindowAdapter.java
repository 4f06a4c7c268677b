/*
 * Supplies custom info-window views for AMap markers. A marker titled SELF gets a small view
 * showing the self string. Every other marker gets a detail view filled from the Position and
 * Device that the listener returns for it: data-type label, nickname, address, battery text and
 * icon, date and time. That view also has phone, navigation and share buttons that call back into
 * the listener. Each of the two views is inflated once and reused across calls, and is detached
 * from any previous parent before it is returned.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.util.DateUtils;

import java.util.Date;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Position;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;

public class HomeInfoWindowAdapter implements AMap.InfoWindowAdapter {

    /**
     * Marker title that selects the self info window instead of a device lookup.
     */
    public static final String SELF = "SELF";

    private Context mContext;
    private HomeInfoWindowListener listener;
    /**
     * Cached device info window; its tag holds the ViewHolder bound to it.
     */
    private View mInfoWindow;
    private View mSelfInfoWindow;

    public HomeInfoWindowAdapter(Context context, HomeInfoWindowListener listener) {
        this.listener = listener;
        mContext = context;
    }

    @Override
    public View getInfoWindow(final Marker marker) {

        // Calling equals on the constant means a marker with a null title falls through to the
        // device path rather than throwing here.
        if (SELF.equals(marker.getTitle())) {
            if (mSelfInfoWindow != null) {
                // A reused view that is still attached to a parent must be removed from it first,
                // because Android refuses to add a view that already has a parent to another
                // ViewGroup.
                if (mSelfInfoWindow.getParent() != null) {
                    ((ViewGroup) mSelfInfoWindow.getParent()).removeView(mSelfInfoWindow);
                }
            } else {
                mSelfInfoWindow = LayoutInflater.from(mContext).inflate(R.layout.view_self_info_window, null);
            }
            ((TextView) mSelfInfoWindow.findViewById(R.id.view_self_info_window_title)).setText(R.string.self);
            return mSelfInfoWindow;
        }

        // The listener is called here without a null check, so it must be non-null for any marker
        // that is not SELF.
        final Position position = listener.getPosition(marker);

        if (mInfoWindow != null) {
            if (mInfoWindow.getParent() != null) {
                ((ViewGroup) mInfoWindow.getParent()).removeView(mInfoWindow);
            }
        } else {
            mInfoWindow = LayoutInflater.from(mContext).inflate(R.layout.layout_info_window, null);
            // The holder is kept as the view's tag so later calls reuse the bound child views
            // instead of looking them up again.
            mInfoWindow.setTag(new ViewHolder(mInfoWindow));
        }
        // The marker title is used as the device id, and the returned Device must be non-null
        // because its nickname is read below.
        final Device device = listener.getDevice(marker.getTitle());
        // The position's obj map must hold a DevicePosition under this key, since its battery and
        // date are read without a null check.
        final DevicePosition devicePosition = (DevicePosition) position.obj.get("KEY_DEVICE_POSITION");

        ViewHolder holder = (ViewHolder) mInfoWindow.getTag();
        // The label text comes from MapConfig.LABELS, keyed by the position's data type.
        holder.aibDataType.setText(MapConfig.LABELS.get(position.dataType));
        holder.tvNickname.setText(device.getNickname());

        // The address text is taken from the key when it exists. A marker without it gets an
        // empty address.
        if (position.obj.containsKey("KEY_ADDRESS")) {
            Object address = position.obj.get("KEY_ADDRESS");
            holder.tvAddress.setText(address == null ? "" : address.toString());
        } else {
            holder.tvAddress.setText("");
        }

        // The doubled percent sign prints a literal percent, so a battery of 75 shows as "75%".
        holder.tvBattery.setText(String.format("%s%%", devicePosition.battery));
        // Computes battery * size / 100 and truncates it. For example, with 5 icons a battery of
        // 75 gives 0.75 / 0.2 = 3.75, which becomes index 3, while a battery of 100 gives 5.
        int batteryIconIndex = (int) (devicePosition.battery / 100f / (1f / MapConfig.ICONS_BATTERY.size()));
        // Clamps the index into 0..size-1, so 100 percent maps to the last icon and out-of-range
        // readings cannot index past the list.
        batteryIconIndex = Math.max(0, Math.min(MapConfig.ICONS_BATTERY.size() - 1, batteryIconIndex));
        holder.ivBattery.setImageResource(MapConfig.ICONS_BATTERY.get(batteryIconIndex));

        // The date and time texts are both formatted from this one converted Date, so they always
        // agree.
        Date date = DateUtils.trans2CurrentTimeZoneDate(devicePosition.positiondate);
        holder.tvDate.setText(DateUtils.getFormatDate(mContext.getString(R.string.date_format), date));
        holder.tvTime.setText(DateUtils.getFormatDate(mContext.getString(R.string.time_format), date));

        // Handlers are registered again on every call because the view is shared between markers,
        // and each handler must capture this marker's device.
        RxViewUtils.registerOnClickListener(holder.aibPhone, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPhoneClicked(device);
                }
            }
        });

        RxViewUtils.registerOnClickListener(holder.aibNavi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNaviClicked(device);
                }
            }
        });

        RxViewUtils.registerOnClickListener(holder.aibShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The address is read when the button is clicked, and a missing or null value
                    // is sent as an empty string.
                    Object address = position.obj.get("KEY_ADDRESS");
                    listener.onShareClicked(device, marker.getPosition(), address == null ? "" : address.toString());
                }
            }
        });

        // Called only after all fields are filled, so the receiver sees the complete view.
        if (listener != null) {
            listener.onInfoWindowCreated(mInfoWindow);
        }

        return mInfoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow supplies the whole frame for every marker, so this content hook returns
        // nothing.
        return null;
    }

    /**
     * The constructor binds the annotated fields to views inside the given layout.
     */
    class ViewHolder {
        @Bind(R.id.info_window_address)
        AppCompatTextView tvAddress;
        @Bind(R.id.info_window_data_type)
        AppCompatTextView aibDataType;
        @Bind(R.id.info_window_date)
        AppCompatTextView tvDate;
        @Bind(R.id.info_window_time)
        AppCompatTextView tvTime;
        @Bind(R.id.info_window_navi)
        AppCompatImageButton aibNavi;
        @Bind(R.id.info_window_nickname)
        AppCompatTextView tvNickname;
        @Bind(R.id.info_window_phone)
        AppCompatImageButton aibPhone;
        @Bind(R.id.info_window_share)
        AppCompatImageButton aibShare;
        @Bind(R.id.info_window_tv_battery)
        AppCompatTextView tvBattery;
        @Bind(R.id.info_window_iv_battery)
        AppCompatImageView ivBattery;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Provides the data for a marker's window and receives its button clicks.
     */
    public interface HomeInfoWindowListener {

        void onPhoneClicked(Device device);

        void onNaviClicked(Device device);

        void onShareClicked(Device device, LatLng latLng, String address);

        /**
         * Receives the marker title as the device id.
         */
        Device getDevice(String deviceId);

        Position getPosition(Marker marker);

        void onInfoWindowCreated(View view);
    }

}
