/*
 * Supplies the AMap info window for a trail marker, using a key/value map that the listener
 * returns for that marker. One window view is inflated on first use and reused for every marker,
 * with its ViewHolder kept in the view tag. The map's datatype value chooses an icon through
 * MapConfig.ICONS_DATA_TYPE, and the nickname and address are shown as text. positiondate, a
 * "yyyy-MM-dd HH:mm:ss" string, is split into separate date and time labels. If positiondate holds
 * several "&&"-joined timestamps, a stay-time line shows the span between the first and the last.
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

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.lanlerio.util.DateUtils;

import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;

public class TrailInfoWindowAdapter implements AMap.InfoWindowAdapter {
    /**
     * These four keys are the ones the listener's map must use.
     */
    public static final String NICKNAME = "nickname";

    public static final String DATATYPE = "datatype";
    public static final String ADDRESS = "address";
    public static final String POSITIONDATE = "positiondate";
    private Context mContext;

    private TrailInfoWindowAdapterListener listener;

    public interface TrailInfoWindowAdapterListener {
        /**
         * Returning null here makes getInfoWindow return null, so no custom window is shown for
         * that marker.
         */
        Map<String, Object> getObject(Marker marker);
    }

    public TrailInfoWindowAdapter(Context context, TrailInfoWindowAdapterListener listener) {

        this.mContext = context;
        this.listener = listener;
    }

    /**
     * This single view is shared by every marker and is created lazily in getInfoWindow.
     */
    private View mInfoWindow;

    @Override
    public View getInfoWindow(Marker marker) {
        // A view can have only one parent, so the reused window is detached from wherever the map
        // last put it before it is handed out again.
        if (mInfoWindow != null) {
            if (mInfoWindow.getParent() != null) {
                ((ViewGroup) mInfoWindow.getParent()).removeView(mInfoWindow);
            }
        } else {
            // The view is inflated with a null root because the map attaches the returned view
            // itself.
            mInfoWindow = LayoutInflater.from(mContext).inflate(R.layout.layout_trail_info_window, null);
            mInfoWindow.setTag(new ViewHolder(mInfoWindow));
        }
        // The view is created before this lookup, so it stays cached even when this marker has no
        // data.
        Map<String, Object> map = listener.getObject(marker);
        if (map == null) return null;

        ViewHolder holder = (ViewHolder) mInfoWindow.getTag();
        // The datatype value must be an Integer; null or any other type throws here.
        int dataType = (int) map.get(DATATYPE);
        holder.aibDataType.setBackgroundResource(MapConfig.ICONS_DATA_TYPE.get(dataType));
        holder.tvNickname.setText(map.get(NICKNAME).toString());
        String positionDate = map.get(POSITIONDATE).toString();
        String address = (String) map.get(ADDRESS);
        // The window is shared between markers, so a missing address becomes empty text instead of
        // leaving the previous marker's address on screen.
        if (address == null) {
            address = "";
        }
        holder.tvAddress.setText(address);
        // Characters 0–9 hold the date and characters 11–18 hold the time of "yyyy-MM-dd
        // HH:mm:ss". A string shorter than 19 characters throws StringIndexOutOfBoundsException.
        holder.tvDate.setText(positionDate.substring(0, 10));
        holder.tvTime.setText(positionDate.substring(11, 19));
        if (map.get(ADDRESS) == null) {
            holder.tvAddress.setText("");
        } else {
            holder.tvAddress.setText(map.get(ADDRESS).toString());
        }
        // Stay time is the absolute gap between the first and last "&&"-separated timestamps, so
        // their order does not matter. Example: a gap of 5,430,000 ms gives h = 1 and m =
        // (5,430,000 − 3,600,000) / 60,000 = 30, and the leftover 30 seconds are dropped.
        if (positionDate.contains("&&")) {
            String[] times = positionDate.split("&&");
            long stayTime = Math.abs(DateUtils.compareDateTimeMillions("yyyy-MM-dd HH:mm:ss", times[0], times[times.length - 1]));
            int h = (int) (stayTime / 3600000L);
            int m = (int) ((stayTime - 3600000 * h) / 60000L);
            holder.tvStayTime.setText(
                    String.format(mContext.getString(R.string.stay_time_format), h, m));
            holder.tvStayTime.setVisibility(View.VISIBLE);
        } else {
            // The line is hidden, not just emptied, so a single-timestamp marker does not show the
            // stay time left over from an earlier marker.
            holder.tvStayTime.setVisibility(View.GONE);
        }
        return mInfoWindow;
    }


    @Override
    public View getInfoContents(Marker marker) {
        // The whole window comes from getInfoWindow, and contents-only mode is not used.
        return null;
    }
    /**
     * The ViewHolder is stored in the window's tag, and its fields are filled by ButterKnife.bind
     * through TrailInfoWindowAdapter$ViewHolder$$ViewBinder.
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
