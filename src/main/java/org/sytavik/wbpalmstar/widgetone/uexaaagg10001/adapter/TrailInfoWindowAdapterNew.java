/*
 * Builds the trail info window for the SgInfoWindowAdapter map interface, using the same layout as
 * TrailInfoWindowAdapter. The marker's snippet is the id for three listener lookups: the Record
 * (data type and position time), the Device (nickname) and the address. One window view is
 * inflated once, kept with its ViewHolder in the tag, and detached from its old parent each time
 * it is reused. Date, time and optional stay time are derived from record.positiondate in the same
 * way as in the AMap version.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlerio.model.entity.Device;
import com.lanlerio.sgmaplibrary.options.sginterface.SgInfoWindowAdapter;
import com.lanlerio.util.DateUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Record;

public class TrailInfoWindowAdapterNew implements SgInfoWindowAdapter {
    private Context mContext;
    private View mInfoWindow;
    /**
     * This listener is required: createInfoWindow calls it without a null check.
     */
    private TrailInfoWindowAdapterListener listener;

    public interface TrailInfoWindowAdapterListener {
        /**
         * All three lookups are keyed by the snippet string of the marker being shown.
         */
        Device getDevice(String id);
        Record getRecord(String id);
        String getAddress(String id);
    }

    public TrailInfoWindowAdapterNew(Context context, TrailInfoWindowAdapterListener listener) {

        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public View createInfoWindow(String snippet, String title, String realTimeAddress, double latitude, double longtitude) {
        // The shared view can have only one parent, so it is removed from its previous parent
        // before being returned again.
        if (mInfoWindow != null) {
            if (mInfoWindow.getParent() != null) {
                ((ViewGroup) mInfoWindow.getParent()).removeView(mInfoWindow);
            }
        } else {
            mInfoWindow = LayoutInflater.from(mContext).inflate(R.layout.layout_trail_info_window, null);
            mInfoWindow.setTag(new ViewHolder(mInfoWindow));
        }

        ViewHolder holder = (ViewHolder) mInfoWindow.getTag();

        // Both the Record and the Device for the snippet must exist. A null return from either
        // lookup throws when its fields are read.
        Record record = listener.getRecord(snippet);
        // The record's datatype is looked up in MapConfig.ICONS_DATA_TYPE, and the resource found
        // there becomes the button background.
        holder.aibDataType.setBackgroundResource(MapConfig.ICONS_DATA_TYPE.get(record.datatype));
        Device curMobileDevice = listener.getDevice(snippet);
        holder.tvNickname.setText(curMobileDevice.nickname);

        String positionDate = record.positiondate;
        String address = listener.getAddress(snippet);
        // An absent address is shown as empty text so the shared view does not keep the previous
        // marker's address.
        if (address == null) {
            address = "";
        }
        holder.tvAddress.setText(address);
        // positiondate must be at least 19 characters long in "yyyy-MM-dd HH:mm:ss" form.
        // Characters 0–9 become the date and characters 11–18 become the time.
        holder.tvDate.setText(positionDate.substring(0, 10));
        holder.tvTime.setText(positionDate.substring(11, 19));
        // Example: if the first and last timestamps are 7,260,000 ms apart, h = 2 and m =
        // (7,260,000 − 7,200,000) / 60,000 = 1. The order of the timestamps does not matter
        // because of Math.abs.
        if (positionDate.contains("&&")) {
            String[] times = positionDate.split("&&");
            long stayTime = Math.abs(DateUtils.compareDateTimeMillions("yyyy-MM-dd HH:mm:ss", times[0], times[times.length - 1]));
            int h = (int) (stayTime / 3600000L);
            int m = (int) ((stayTime - 3600000 * h) / 60000L);
            holder.tvStayTime.setText(
                    String.format(mContext.getString(R.string.stay_time_format), h, m));
            holder.tvStayTime.setVisibility(View.VISIBLE);
        } else {
            // Without "&&" there is no stay span, so the line is hidden to clear any value left
            // from an earlier marker.
            holder.tvStayTime.setVisibility(View.GONE);
        }
        return mInfoWindow;
    }

    /**
     * Tag-held holder whose fields are filled by ButterKnife.bind through
     * TrailInfoWindowAdapterNew$ViewHolder$$ViewBinder.
     */
    class ViewHolder {
        @Bind(R.id.info_window_address)
        AppCompatTextView tvAddress;
        @Bind(R.id.info_window_data_type)
        AppCompatImageButton aibDataType;
        @Bind(R.id.info_window_date)
        AppCompatTextView tvDate;
        @Bind(R.id.info_window_time)
        AppCompatTextView tvTime;
        @Bind(R.id.info_window_nickname)
        AppCompatTextView tvNickname;
        @Bind(R.id.info_window_stay_time)
        AppCompatTextView tvStayTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
