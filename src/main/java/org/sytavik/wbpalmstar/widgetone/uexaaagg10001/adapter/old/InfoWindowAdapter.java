/*
 * Builds the single reused info-window view that an AMap map shows for a selected marker. The
 * marker's title is the key for the listener's device and position lookups. The listener also
 * supplies the address and the head image file. The adapter fills the held child views from these
 * and wires the chat, call, navigation and share buttons back to the listener. The inflated view,
 * its ViewHolder tag and the last decoded head drawable stay in fields across calls, so each call
 * overwrites what the previous marker set.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.util.DateUtils;

import java.io.File;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Position;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.CircleImageDrawable;

public class InfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context context;

    /**
     * Inflated on the first call and reused for every marker afterwards. The ViewHolder is stored
     * as its tag, so the child lookups happen only once.
     */
    private View mInfoWindow;

    private OnInfoWindowItemClickedListener listener;

    public InfoWindowAdapter(Context context, OnInfoWindowItemClickedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        if (mInfoWindow == null) {
            mInfoWindow = LayoutInflater.from(context).inflate(R.layout.layout_old_info_window, null);  //这里用inflate来填充总体的布局
            mInfoWindow.setTag(new ViewHolder(mInfoWindow));
        } else {
            // A view can have only one parent, so it is detached from where the map last placed it
            // before it is returned again.
            if (mInfoWindow.getParent() != null) {
                ((ViewGroup) mInfoWindow.getParent()).removeView(mInfoWindow);
            }
        }
        ViewHolder viewHolder = (ViewHolder) mInfoWindow.getTag();  //得到mInfoWindow中布局中的控件
        // The marker title is the key for both the device and the position lookups.
        final Device device = listener.getDevice(marker.getTitle());  //获取当前被选中的设备数据
        // The address is read from the Position's obj map under KEY_ADDRESS. A missing entry shows
        // the no_data string instead.
        final String address = (String) listener.getPosition(marker).obj.get("KEY_ADDRESS");
        final DevicePosition devicePosition = listener.getDevicePosition(marker.getTitle());
        if (address == null) {
            viewHolder.address.setText(R.string.no_data);
        } else {
            viewHolder.address.setText(address);
        }
        // Fallback percentage, shown when there is no position or its battery is 0 or less.
        int battery = 70;
        if (devicePosition != null) {
            // LBS shows the base-station text, WIFI shows the Wi-Fi text, and any other type shows
            // GPS.
            switch (devicePosition.datatype) {
                case MapConfig.DATA_TYPE_LBS:
                    viewHolder.dataType.setText(R.string.data_type_base_station);
                    break;
                case MapConfig.DATA_TYPE_WIFI:
                    viewHolder.dataType.setText(R.string.data_type_wifi);
                    break;
                default:
                    viewHolder.dataType.setText(R.string.data_type_gps);
                    break;
            }
            // Integer division picks the icon: 0–24 gives icon 0, 25–49 icon 1, 50–74 icon 2, and
            // 75 or more falls to the default, icon 3. For example, 60 / 25 = 2 gives icon 2, and
            // 100 / 25 = 4 gives icon 3.
            switch (devicePosition.battery / 25) {
                case 0:
                    viewHolder.ivBattery.setImageResource(R.drawable.ic_battery_0);
                    break;
                case 1:
                    viewHolder.ivBattery.setImageResource(R.drawable.ic_battery_1);
                    break;
                case 2:
                    viewHolder.ivBattery.setImageResource(R.drawable.ic_battery_2);
                    break;
                default:
                    viewHolder.ivBattery.setImageResource(R.drawable.ic_battery_3);
                    break;
            }
            // A battery of 0 therefore shows icon 0 next to the text 70%.
            int b = devicePosition.battery > 0 ? devicePosition.battery : battery;
            viewHolder.battery.setText(String.format(Locale.getDefault(), "%1$d%%", b));
            // The position date is converted to the current time zone and formatted with the
            // date_time_format string resource.
            viewHolder.positionDate.setText(DateUtils.getFormatDate(context.getString(R.string.date_time_format), DateUtils.trans2CurrentTimeZoneDate(devicePosition.positiondate)));
        } else {
            // Without position data, the icon falls back to level 2, the text to 70% and the date
            // to empty. The data-type text is not touched, so it keeps whatever the previous
            // marker set.
            viewHolder.ivBattery.setImageResource(R.drawable.ic_battery_2);
            viewHolder.battery.setText(String.format(Locale.getDefault(), "%1$d%%", 70));
            viewHolder.positionDate.setText("");
        }

        // Click listeners are replaced on every call, so each click reports the device, position
        // and address of the marker this window was last built for.
        viewHolder.chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onChatClicked(device);
            }
        });
        viewHolder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhoneClicked(device);
            }
        });
        viewHolder.navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNaviClicked(device);
            }
        });
        viewHolder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClicked(device, marker.getPosition(), address);
            }
        });

        // The circular head drawable is decoded only when the file path differs from the previous
        // one. Showing the same device again reuses mDrawable. A missing or absent file shows the
        // default head image.
        File file = listener.getDeviceHeadImg(device);
        if (file != null && file.exists()) {
            if (mFile == null || !mFile.getAbsolutePath().equals(file.getAbsolutePath())) {
                mFile = file;
                mDrawable = new CircleImageDrawable(BitmapFactory.decodeFile(mFile.getAbsolutePath()));
            }
            viewHolder.head.setImageDrawable(mDrawable);
        } else
            viewHolder.head.setImageResource(R.drawable.ic_old_head_img);
        // The listener receives the filled view before it is handed to the map.
        listener.onInfoWindowCreated(mInfoWindow);
        return mInfoWindow;
    }

    /**
     * No separate contents view is supplied; the whole window comes from getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * The last head image file and its decoded drawable, kept across calls so the same image is
     * not decoded twice in a row.
     */
    private File mFile;
    private Drawable mDrawable;

    /**
     * Holds the child views of layout_old_info_window, found once when the window is first
     * inflated.
     */
    class ViewHolder {
        View chat;
        View call;
        View navigation;
        View share;
        TextView address;
        TextView battery;
        ImageView ivBattery;
        TextView dataType;
        TextView positionDate;
        View layout;
        ImageView head;

        ViewHolder(View view) {
            chat = view.findViewById(R.id.chat);
            call = view.findViewById(R.id.call);
            navigation = view.findViewById(R.id.navigation);
            share = view.findViewById(R.id.share);
            address = (TextView) view.findViewById(R.id.address);
            battery = (TextView) view.findViewById(R.id.battery);
            ivBattery = (ImageView) view.findViewById(R.id.iv_battery);
            dataType = (TextView) view.findViewById(R.id.data_type);
            positionDate = (TextView) view.findViewById(R.id.position_date);
            layout = view.findViewById(R.id.layout);
            head = (ImageView) view.findViewById(R.id.head);
        }

    }

    /**
     * Supplies a marker's data and receives its button clicks. getDevice and getDevicePosition are
     * called with the marker title.
     */
    public interface OnInfoWindowItemClickedListener {
        void onChatClicked(Device device);
        void onPhoneClicked(Device device);
        void onNaviClicked(Device device);
        void onShareClicked(Device device, LatLng latLng, String address);
        Device getDevice(final String carno);
        DevicePosition getDevicePosition(final String carno);
        Position getPosition(Marker marker);
        File getDeviceHeadImg(Device device);
        void onInfoWindowCreated(View view);
    }
}
