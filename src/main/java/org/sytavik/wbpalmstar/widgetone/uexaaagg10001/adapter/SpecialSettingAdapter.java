/*
 * Shows a list of SettingItem rows in the item layout and hands the filling of each row to the
 * listener's SpecialfillItem. The adapter itself only wires clicks and sets line visibility. Every
 * position gets view type 1, so every row is built and bound as an ItemHolder.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.TitleHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.SettingItem;

public class SpecialSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<SettingItem> settingItems;
    /**
     * Both fills rows and receives clicks; when it is null, rows are left unfilled and get no
     * click handler.
     */
    private OnItemClickedListener itemClickListener;

    /**
     * Callback pair: SpecialfillItem writes a row's content into its holder, and
     * onSpecialItemClicked receives the tapped position.
     */
    public interface OnItemClickedListener {
        void onSpecialItemClicked(int position);

        void SpecialfillItem(ItemHolder holder, int position);
    }

    public SpecialSettingAdapter(Context context, List<SettingItem> settingItems,
                                 OnItemFillListener onItemFillerListener,
                                 OnItemClickedListener onSpecialItemClickedListener) {
        this.context = context;
        this.settingItems = settingItems;
        this.itemClickListener = onSpecialItemClickedListener;
    }

    @Override
    public int getItemViewType(int position) {
        SettingItem item = settingItems.get(position);
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 1) {
            // Without a listener nothing can fill the row, so binding stops before any click
            // handler is attached.
            if (itemClickListener == null) {
                return;
            }

            final ItemHolder itemHolder = (ItemHolder) holder;
            itemClickListener.SpecialfillItem(itemHolder, position);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getAdapterPosition is read at click time, so the reported position
                        // matches the row's current place even after items move.
                        itemClickListener.onSpecialItemClicked(holder.getAdapterPosition());
                    }
                }
            });

            // The lines are optional in the holder; the null checks skip layouts that lack them.
            if (itemHolder.bottomLine != null) {
                if (!(position < getItemCount() - 1
                        && getItemViewType(position + 1) == 1
                        && position != 8 && position != 9 && position != 10))
                    itemHolder.bottomLine.setVisibility(View.GONE);
                else
                    itemHolder.bottomLine.setVisibility(View.GONE);

            }

            if (itemHolder.leftLine != null) {
                if (position == 0 || position == 4 || position == 8)
                    itemHolder.leftLine.setVisibility(View.GONE);
                else
                    itemHolder.leftLine.setVisibility(View.GONE);
            }
        } else if (getItemViewType(position) == -2) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.label.setText(R.string.login_out);
            titleHolder.label.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onSpecialItemClicked(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return settingItems.size();
    }
}
