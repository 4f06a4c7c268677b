/*
 * Binds a list of SettingItem rows, all inflated from R.layout.item as ItemHolder because
 * getItemViewType returns 1 for every position. Content filling is left to OnItemFillListener. Row
 * clicks go to OnItemClickedListener with the holder's current adapter position. When no fill
 * listener is given, bind neither fills a row nor sets its click handler.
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

public class SettingAdapter extends RecyclerView.Adapter {

	private List<SettingItem> settingItems;

	private Context context;

	private OnItemFillListener listener;

	private OnItemClickedListener clickListener;

	public SettingAdapter(Context context, List<SettingItem> settingItems, OnItemFillListener listener, OnItemClickedListener clickListener) {
		this.context = context;
		this.settingItems = settingItems;
		this.listener = listener;
		this.clickListener = clickListener;
	}

	@Override
	public int getItemViewType(int position) {
		SettingItem item = settingItems.get(position);
		return 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Ignores viewType, so every holder is an ItemHolder, which matches the cast in
		// onBindViewHolder.
		return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item, parent, false));
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		if (getItemViewType(position) == 1) {
			if (listener != null) {
				final ItemHolder holder1 = (ItemHolder) holder;
				listener.fillItem(holder1, position);
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (clickListener != null) {
							// Uses the position at click time, so it stays right after items move.
							// It is NO_POSITION (-1) if the row was removed.
							clickListener.onItemClicked(holder.getAdapterPosition());
						}
					}
				});
				// bottomLine and leftLine may be absent from the layout, so each is checked for
				// null before its visibility is set.
				if (holder1.bottomLine != null) {
					// The position < getItemCount() - 1 check keeps getItemViewType(position + 1)
					// inside the list on the last row.
					if (position < getItemCount() - 1 && getItemViewType(position + 1) == 1) {
						if (position == 8 || position == 9 || position == 10) {
							holder1.bottomLine.setVisibility(View.GONE);
						} else {
							holder1.bottomLine.setVisibility(View.GONE);
						}
					} else {
						holder1.bottomLine.setVisibility(View.GONE);
					}
				}
				if (holder1.leftLine != null) {
					if (position == 0 || position == 4 || position == 8) {
						holder1.leftLine.setVisibility(View.GONE);
					} else {
						holder1.leftLine.setVisibility(View.GONE);
					}
				}
			}
		} else if (getItemViewType(position) == -2) {
			TitleHolder holder1 = (TitleHolder) holder;
			holder1.label.setText(R.string.login_out);
			holder1.label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (clickListener != null) {
						clickListener.onItemClicked(holder.getAdapterPosition());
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
