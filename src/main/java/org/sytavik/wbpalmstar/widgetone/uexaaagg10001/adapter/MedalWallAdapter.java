/*
 * Shows a wall of medal groups: each RecyclerView row holds a title and a GridView whose cells are
 * the medals of that group. setList swaps the group list and redraws. onBindViewHolder builds a
 * fresh inner grid adapter for every bound row and hands it that group's entries. Taps on any
 * medal cell go through one throttle, lastClickTime, kept on the outer adapter, so all grids
 * together pass at most one tap per 500 ms to the single ItemClickListener.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlerio.model.entity.MedalWallEntry;
import com.lanlerio.securitysdk.response.MedalWallResponse;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.base.ArrayListAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

public class MedalWallAdapter extends RecyclerView.Adapter<MedalWallAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Minimum gap in milliseconds between two accepted medal taps, checked in isEnableClick.
     */
    private static final long DELAY = 500;
    private List<MedalWallResponse> mList;
    private ItemClickListener listener;
    /**
     * Time of the last accepted tap; starting at zero lets the first tap through.
     */
    private long lastClickTime = 0;

    public MedalWallAdapter(Context context) {
        mContext = context;
    }

    public void setList(List<MedalWallResponse> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void itemClick(View view, int position, MedalWallEntry entry);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.account_item_recl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null group is skipped and nothing in the row is bound.
        final MedalWallResponse itemResponse = mList.get(position);
        if (itemResponse == null) {
            return;
        }
        holder.setText(R.id.tv_title, itemResponse.name);
        GridView gridView = holder.getView(R.id.grid_view);
        //设置GridView不获取焦点，让item的点击事件起作用
        gridView.setFocusable(false);
        // The cast needs the adapter's context to be a BaseActivity; a new inner adapter per bind
        // means each row's grid shows only its own group's entries.
        MedalTypeAdapter newAdapter = new MedalTypeAdapter((BaseActivity) mContext);
        newAdapter.setList(itemResponse.data);
        gridView.setAdapter(newAdapter);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends BaseViewHolder {
        ViewHolder(View view) {
            super(view);
        }
    }

    private class MedalTypeAdapter extends ArrayListAdapter<MedalWallEntry> {
        MedalTypeAdapter(Activity context) {
            super(context);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflate once per new cell and keep the looked-up views in the tag, so recycled cells
            // reuse them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.account_item_medal_wall, null);
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_medal);
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_medal_name);
                holder.llContainer = (LinearLayout) convertView.findViewById(R.id.ll_contain);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (getList().size() <= 0) {
                return convertView;
            }
            final MedalWallEntry entry = getList().get(position);
            if (entry == null) {
                return convertView;
            }
            if (entry.medalIcon != 0) {
                holder.icon.setImageResource(entry.medalIcon);
            }
            // get_flag of 1 enables the name view and any other value disables it, so the enabled
            // state follows the flag each time the cell is rebound.
            if (entry.get_flag == 1) {
                holder.tvName.setEnabled(true);
            } else {
                holder.tvName.setEnabled(false);
            }
            holder.tvName.setText(entry.medalName);
            // The listener is rebuilt on each bind so it carries this call's position and entry.
            holder.llContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnableClick())
                        listener.itemClick(v, position, entry);
                }
            });
            return convertView;
        }

        /**
         * Accepts a tap only if more than DELAY ms have passed since the last accepted one, and
         * then records it. Example: with lastClickTime 1000, a tap at 1400 is refused because 1400
         * is not above 1500; one at 1600 passes and sets lastClickTime to 1600.
         */
        private boolean isEnableClick() {
            boolean result = false;
            long now = System.currentTimeMillis();
            if (now > (lastClickTime + DELAY)) {
                result = true;
                lastClickTime = now;
            }
            return result;
        }

        class ViewHolder {
            ImageView icon;
            TextView tvName;
            LinearLayout llContainer;
        }
    }
}
