/*
 * Lists Wi-Fi scan results as rows that show the network name and a signal bar icon. Tapping a row
 * passes that row's scan result to the listener given at construction. The holder gets its views
 * through ButterKnife binding. Each bind sets the text, hides the row's leading icon and picks one
 * of five signal drawables.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlerio.util.LogUtils;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class WifiListAdapter extends RecyclerView.Adapter<WifiListAdapter.WifiViewHolder> {

    private Context mContext;
    private List<ScanResult> mWifiList;
    private OnWifiItemClickedListener mListener;

    public WifiListAdapter(Context mContext, List<ScanResult> mWifiList, OnWifiItemClickedListener mListener) {
        this.mContext = mContext;
        this.mWifiList = mWifiList;
        this.mListener = mListener;
    }

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WifiViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_comman_horizon, parent, false));
    }

    @Override
    public void onBindViewHolder(WifiViewHolder holder,  int position) {
        // Captured as final so the click listener reports the scan result bound at this moment,
        // even if the row is rebound later.
        final ScanResult wifi=mWifiList.get(position);
        holder.label.setText(wifi.SSID);
        holder.icon.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (mListener!=null){
                    mListener.onItemClicked(wifi);
                }
            }
        });
        // Maps the raw RSSI in wifi.level to 5 buckets, from 0 (weakest) to 4 (strongest), so the
        // five cases below cover every result.
        int level=WifiManager.calculateSignalLevel(wifi.level,5);
        LogUtils.log("level-------" +level);
        switch (level){
            case 0:
                holder.level.setImageResource(R.drawable.ic_signal_wifi_0_bar_theme_24dp);
                break;
            case 1:
                holder.level.setImageResource(R.drawable.ic_signal_wifi_1_bar_theme_24dp);
                break;
            case 2:
                holder.level.setImageResource(R.drawable.ic_signal_wifi_2_bar_theme_24dp);
                break;
            case 3:
                holder.level.setImageResource(R.drawable.ic_signal_wifi_3_bar_theme_24dp);
                break;
            case 4:
                holder.level.setImageResource(R.drawable.ic_signal_wifi_4_bar_theme_24dp);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The scan list must not be null here.
        return mWifiList.size();
    }

    /**
     * The fields stay non-private so the binder can assign them.
     */
    public class WifiViewHolder extends RecyclerView.ViewHolder{
        ImageView icon;
        TextView label;
        ImageView level;
        public WifiViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Callback for a tapped row, carrying its scan result.
     */
    public interface OnWifiItemClickedListener{
        void onItemClicked(ScanResult wifi);
    }
}
