/*
 * Builds the popup shown over a map marker and, in the same pass, copies the marker's data into
 * bottom-panel views that the listener supplies. createInfoWindow branches on the SELF key: the
 * user's own marker gets a small title-only view, and any other key is treated as a device
 * identifier. For a device, the position, device record, address and head image are fetched from
 * InfoWindowListener. Both popups are inflated once and reused, so each call detaches the cached
 * view from its previous parent, refills every field and rebinds the click handlers with the
 * current device. The decoded head image is cached by file path and shared by the popup and the
 * bottom panel.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.DevicePosition;
import com.lanlerio.sgmaplibrary.options.sginterface.SgInfoWindowAdapter;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.ViewUtils;

import java.io.File;
import java.util.Date;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.util.CircleImageDrawable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DeviceConfigUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;

public class InfoWindowAdapterNew implements SgInfoWindowAdapter {
    /**
     * Single reusable popup for devices; its ViewHolder is kept in the view's tag.
     */
    private View mInfoWindow;
    /**
     * Reusable popup for the SELF marker, created on the first request.
     */
    private View mSelfInfoWindow;
    private Context mContext;
    private InfoWindowListener listener;
    /**
     * Marker key that selects the self popup instead of a device lookup.
     */
    public static final String SELF = "SELF";
    /**
     * Path of the image last decoded into mDrawable; it is compared on each call, so the bitmap is
     * decoded only when the head file changes.
     */
    private File mFile;
    private Drawable mDrawable;

    public InfoWindowAdapterNew(Context context, InfoWindowListener listener) {
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public View createInfoWindow(String imei, String title, String snipper, double latitude, double longtitude) {
        if (SELF.equals(imei)) {
            if (mSelfInfoWindow != null) {
                // A view can have only one parent, so the cached view is detached from the map's
                // previous container before it is handed back for reuse.
                if (mSelfInfoWindow.getParent() != null)
                    ((ViewGroup) mSelfInfoWindow.getParent()).removeView(mSelfInfoWindow);
            } else {
                mSelfInfoWindow = LayoutInflater.from(mContext).inflate(R.layout.view_self_info_window, null);
            }

            ((TextView) mSelfInfoWindow.findViewById(R.id.view_self_info_window_title)).setText(R.string.self);
            return mSelfInfoWindow;
        }

        // Fetched before anything else, because its datatype, battery and positiondate drive the
        // labels below.
        DevicePosition devicePosition = this.listener.getPosition(imei);

        if (mInfoWindow != null) {
            if (mInfoWindow.getParent() != null)
                ((ViewGroup) mInfoWindow.getParent()).removeView(mInfoWindow);
        } else {
            mInfoWindow = LayoutInflater.from(mContext).inflate(R.layout.layout_info_window, null);
            // The holder is created only at first inflation; later calls read it back from the
            // tag.
            mInfoWindow.setTag(new ViewHolder(mInfoWindow));
        }
        /**Device信息*/
        final Device device = this.listener.getDevice(imei);
        ViewHolder viewHolder = (ViewHolder) mInfoWindow.getTag();
        // MapConfig.LABELS maps the position's datatype to the text shown as the locating method.
        // The same lookup fills the bottom panel's location-type view.
        viewHolder.aibDataType.setText(MapConfig.LABELS.get(devicePosition.datatype));
        viewHolder.tvNickname.setText(device.getNickname());

        File headFile = this.listener.getDeviceHeadImg(device);
        /**头像一致*/
        if (headFile != null && headFile.exists()) {
            // Decodes again only when no image has been cached yet or the path differs. The same
            // CircleImageDrawable instance is then set on both the popup head and the bottom-panel
            // head.
            if (mFile == null || !mFile.getAbsolutePath().equals(headFile.getAbsolutePath())) {
                mFile = headFile;
                mDrawable = new CircleImageDrawable(BitmapFactory.decodeFile(mFile.getAbsolutePath()));
            }
            viewHolder.head.setImageDrawable(mDrawable);
            this.listener.getHead().setImageDrawable(mDrawable);
        } else {
            // Without an existing head file, both heads fall back to the default image, while
            // mFile and mDrawable keep the last decoded image for a later match.
            viewHolder.head.setImageResource(R.drawable.ic_old_head_img);
            this.listener.getHead().setImageResource(R.drawable.ic_old_head_img);
        }
        viewHolder.tvAddress.setText(this.listener.getAddress(imei));

        /**地址*/
        this.listener.getAddressLocation().setText(this.listener.getAddress(imei));
        /**定位方式*/
        this.listener.getLocationType().setText(MapConfig.LABELS.get(devicePosition.datatype));

        viewHolder.tvBattery.setText(String.format("%s%%", devicePosition.battery));
        this.listener.getBattery().setText(String.format("%s%%",devicePosition.battery));
        // Splits the 0–1 range into equal slices, one per battery icon. For example, with a list
        // of five icons each slice is 0.2, and a battery of 63 gives 0.63 / 0.2 = 3.15, which is
        // truncated to index 3.
        float levelEvery = (1.0f / MapConfig.ICONS_BATTERY.size()); //每个级别所占的权重是0-1
        int levelBattery = (int) (((devicePosition.battery / 100f) / levelEvery));
        //(0,max-1)
        levelBattery = Math.max(0, Math.min(MapConfig.ICONS_BATTERY.size() - 1, levelBattery));
        viewHolder.ivBattery.setImageResource(MapConfig.ICONS_BATTERY.get(levelBattery));
        Drawable drawable ;
        // Integer division sorts the bottom-panel battery icon into steps of 25: 0–24 picks
        // ic_battery_0, 25–49 ic_battery_1 and 50–74 ic_battery_2. Any other quotient, such as
        // from 75 and above, picks ic_battery_3.
        switch (devicePosition.battery/25){
            case 0:
                drawable = ViewUtils.getDrawable(mContext, R.drawable.ic_battery_0);
                break;
            case 1:
                drawable = ViewUtils.getDrawable(mContext, R.drawable.ic_battery_1);
            break;
            case 2:
                drawable = ViewUtils.getDrawable(mContext, R.drawable.ic_battery_2);
                break;
            default:
                drawable = ViewUtils.getDrawable(mContext, R.drawable.ic_battery_3);
                break;
        }
        // setCompoundDrawables draws only with explicit bounds, so the drawable is sized to its
        // minimum dimensions before it is placed to the left of the battery text.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        this.listener.getBattery().setCompoundDrawables(drawable,null,null,null);

        /**定位时间*/
        Date date = DateUtils.trans2CurrentTimeZoneDate(devicePosition.positiondate);
        // Date and time are both formatted from the same converted Date, using pattern strings
        // taken from resources.
        viewHolder.tvDate.setText(DateUtils.getFormatDate(mContext.getString(R.string.date_format), date));
        viewHolder.tvTime.setText(DateUtils.getFormatDate(mContext.getString(R.string.time_format), date));
        /**底部时间*/
        this.listener.getStationTime().setText("定位时间"+"  "+ DateUtils.getFormatDate(mContext.getString(R.string.date_format), date)+" "+
                DateUtils.getFormatDate(mContext.getString(R.string.time_format), date));


        // The call button is shown and wired only when DeviceConfigUtils.hasCT accepts the device;
        // otherwise it is hidden with GONE, so it takes no space.
        if (DeviceConfigUtils.hasCT(device)) {
            /**拨号*/
            viewHolder.aibPhone.setVisibility(View.VISIBLE);
            RxViewUtils.registerOnClickListener(viewHolder.aibPhone, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPhoneClicked(device);
                    }
                }
            });
        } else {
			/*拨号*/
            viewHolder.aibPhone.setVisibility(View.GONE);

        }
        /**导航*/
        RxViewUtils.registerOnClickListener(viewHolder.aibNavi, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNaviClicked(device);
                }
            }
        });

        // The share handlers on the popup and on the bottom panel pass the same values: the
        // device, the coordinates given to this call, and the address, which is looked up again at
        // click time.
        RxViewUtils.registerOnClickListener(viewHolder.aibShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClicked(device, latitude, longtitude, listener.getAddress(imei));
                }
            }
        });
        /**底部分享布局*/
        this.listener.getShare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onShareClicked(device, latitude, longtitude, listener.getAddress(imei));
                }
            }
        });
        // The listener is told about the popup only after every field and handler is set, so it
        // receives the finished view.
        if (listener != null)
            listener.onInfoWindowCreated(mInfoWindow);

        return mInfoWindow;
    }

    /**
     * Fields are filled by the ButterKnife binder for this class, which requires each matching id
     * in layout_info_window.
     */
    class ViewHolder {
        AppCompatTextView tvAddress;
        AppCompatTextView aibDataType;
        AppCompatTextView tvDate;
        AppCompatTextView tvTime;
        AppCompatImageButton aibNavi;
        AppCompatTextView tvNickname;
        AppCompatImageButton aibPhone;
        AppCompatImageButton aibShare;
        AppCompatTextView tvBattery;
        AppCompatImageView ivBattery;
        ImageView head;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Supplies the data the popup shows, the bottom-panel views it also updates, and the callbacks
     * for its buttons. All of its getters are called on each non-SELF request.
     */
    public interface InfoWindowListener {
        /**
         * 获取位置信息
         */
        DevicePosition getPosition(String imei);

        /**
         * 获取地址信息
         */
        String getAddress(String imei);

        /**
         * 获取设备信息
         */
        Device getDevice(String imei);

        /**
         * 获取本地图片
         */
        File getDeviceHeadImg(Device device);

        /**
         * info window创建完
         */
        void onInfoWindowCreated(View view);

        void onPhoneClicked(Device device);

        void onNaviClicked(Device device);

        /**
         * Receives the marker coordinates passed to createInfoWindow, not values from
         * DevicePosition.
         */
        void onShareClicked(Device device, double latitude, double longitude, String address);

        /**
         * 底部头像
         */
        ImageView getHead();

        /**
         * 获取底部分享
         */
        LinearLayout getShare();

        /**
         * 获取底部地址
         */
        TextView getAddressLocation();

        /**
         * 底部所有电量*/
        TextView getBattery();

        /**
         * 获取定位方式
         */
        TextView getLocationType();

        /**
         * 底部所有时间
         */
        TextView getStationTime();
    }
}
