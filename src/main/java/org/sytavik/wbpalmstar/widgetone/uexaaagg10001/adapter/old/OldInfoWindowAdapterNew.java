/*
 * Builds the single reused info-window view for a map marker through the SgInfoWindowAdapter
 * interface, keyed by the marker id passed to createInfoWindow. The id drives the listener's
 * device, position and address lookups. The adapter fills the held child views and wires the chat,
 * call, navigation and share buttons back to the listener. It also wires a share view owned by the
 * listener's LocationOldAction. The inflated view, its ViewHolder tag and the last decoded head
 * drawable stay in fields across calls, so each call overwrites what the previous marker set.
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

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.sgmaplibrary.options.sginterface.SgInfoWindowAdapter;
import com.lanlerio.util.DateUtils;

import java.io.File;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.LocationOldAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.CircleImageDrawable;

public class OldInfoWindowAdapterNew implements SgInfoWindowAdapter {

    private Context context;

    private View mInfoWindow;

    private OnInfoWindowItemClickedListener listener;
    private LocationOldAction locationOldAction;

    public OldInfoWindowAdapterNew(Context context, OnInfoWindowItemClickedListener listener) {
        this.context = context;
        this.listener = listener;
        // The listener must also be a LocationOldAction, or this cast throws ClassCastException.
        // One object serves both as the data source and as the owner of the extra share view.
        locationOldAction = (LocationOldAction) listener;
    }

    @Override
    public View createInfoWindow(String id, String title, String snippet, final double lat, final double lon) {
        // Copied to a final local so the click callbacks below can capture it.
        final String key = id;
        // Inflated on the first call and reused for every marker; the ViewHolder tag keeps the
        // child lookups to one.
        if (mInfoWindow == null) {
            mInfoWindow = LayoutInflater.from(context).inflate(R.layout.layout_old_info_window, null);  //这里用inflate来填充总体的布局
            mInfoWindow.setTag(new ViewHolder(mInfoWindow));
        } else {
            // A view can have only one parent, so it is detached from its previous container
            // before being returned again.
            if (mInfoWindow.getParent() != null) {
                ((ViewGroup) mInfoWindow.getParent()).removeView(mInfoWindow);
            }
        }
        ViewHolder viewHolder = (ViewHolder) mInfoWindow.getTag();  //得到mInfoWindow中布局中的控件
        // The marker id is the key for the device, address and position lookups alike.
        final Device device = listener.getDevice(key);  //获取当前被选中的设备数据
        final String address = listener.getAddress(key);
        final DevicePosition devicePosition = listener.getDevicePosition(key);
        // A null address leaves the field empty rather than showing a placeholder string.
        if (address == null) {
            viewHolder.address.setText(null);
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
            // 75 or more icon 3. For example, 80 / 25 = 3 falls to the default.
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
            // A battery of 0 shows icon 0 next to the text 70%.
            int b = devicePosition.battery > 0 ? devicePosition.battery : battery;
            viewHolder.battery.setText(String.format(Locale.getDefault(), "%1$d%%", b));
            // The date is shifted to the current time zone, then formatted with the
            // date_time_format resource.
            viewHolder.positionDate.setText(DateUtils.getFormatDate(context.getString(R.string.date_time_format), DateUtils.trans2CurrentTimeZoneDate(devicePosition.positiondate)));
        } else {
            // Without position data, the icon and text fall back to level 2 and 70% and the date
            // is cleared. The data-type text keeps whatever the previous marker set.
            viewHolder.ivBattery.setImageResource(R.drawable.ic_battery_2);
            viewHolder.battery.setText(String.format(Locale.getDefault(), "%1$d%%", 70));
            viewHolder.positionDate.setText("");
        }
        // This share view belongs to the LocationOldAction, not to this window. Each call replaces
        // its click listener, so it shares whichever marker was shown last, with that marker's id,
        // coordinates and address.
        locationOldAction.getshareAddress().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClicked(device, key, lat, lon, address);
            }
        });
        // Button listeners are replaced on every call, so clicks always report the device of the
        // marker this window was last built for.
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
                listener.onShareClicked(device, key, lat, lon, address);
            }
        });

        // The head drawable is decoded only when the file path changes from the previous call. A
        // missing file shows the default head image.
        File file = listener.getDeviceHeadImg(device);
        if (file != null && file.exists()) {
            if (mFile == null || !mFile.getAbsolutePath().equals(file.getAbsolutePath())) {
                mFile = file;
                mDrawable = new CircleImageDrawable(BitmapFactory.decodeFile(mFile.getAbsolutePath()));
            }
            viewHolder.head.setImageDrawable(mDrawable);
        } else
            viewHolder.head.setImageResource(R.drawable.ic_old_head_img);
        // The listener receives the filled view before it is returned to the map.
        listener.onInfoWindowCreated(mInfoWindow);
        return mInfoWindow;
    }

    /**
     * The last head image file and its decoded drawable, shared across calls to avoid decoding the
     * same file repeatedly.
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
     * Unlike the AMap variant, every lookup takes the marker id. onShareClicked receives that id
     * and raw coordinates rather than a LatLng.
     */
    public interface OnInfoWindowItemClickedListener {
        void onChatClicked(Device device);
        void onPhoneClicked(Device device);
        void onNaviClicked(Device device);
        void onShareClicked(Device device, String key, double lat, double lon, String
                address);
        Device getDevice(final String carno);
        DevicePosition getDevicePosition(final String carno);
        String getAddress(final String carno);
        File getDeviceHeadImg(Device device);
        void onInfoWindowCreated(View view);
    }
}
