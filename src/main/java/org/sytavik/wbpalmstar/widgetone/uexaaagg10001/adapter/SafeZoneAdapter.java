/*
 * Lists safe zones with a name, a radius and an on/off switch. Row taps, delete taps and switch
 * presses go to a SafeHolderListener as the SafeZone bound to that row. The switch never changes
 * itself: its checked state comes from zone.status on each bind, so the list must be refreshed
 * after the status changes. As the sliding-row listener, the adapter remembers the one open delete
 * menu in mMenu and closes it when another row is touched. setCurrentRecyclerViewHolder scrolls
 * the previously current row back to rest.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.lanlerio.model.entity.SafeZone;

import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.MapConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.SlidingButtonView;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.slidedelete.LinearLayoutExpand;

public class SafeZoneAdapter extends RecyclerView.Adapter<SafeZoneAdapter.SafeHolder>
		implements SlidingButtonView.IonSlidingButtonListener {

	private Context context;

	private List<SafeZone> safeZones;

	/**
	 * Holds the open sliding menu, or null when none is open. onMenuIsOpen sets it and closeMenu
	 * clears it.
	 */
	private SlidingButtonView mMenu = null;

	private SafeHolder mCurrentRecyclerViewHolder;

	private SafeHolderListener safeHolderListener;

	public SafeZoneAdapter(Context context, List<SafeZone> safeZones, SafeHolderListener safeHolderListener) {
		this.context = context;
		this.safeZones = safeZones;
		this.safeHolderListener = safeHolderListener;
	}

	@Override
	public SafeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new SafeHolder(LayoutInflater.from(context).inflate(R.layout.device_item_safe_zone, parent, false));
	}

	@Override
	public void onBindViewHolder(SafeHolder holder, int position) {
		final SafeZone zone = safeZones.get(position);
		holder.name.setText(zone.name);
		// Builds the range as prefix + radius + unit. For example, radius 500 gives the
		// safe_area_range text, then 500, then the meter text. %1$d needs radii to be an integer
		// type.
		holder.range.setText(context.getString(R.string.safe_area_range) + String.format(Locale.getDefault(), "%1$d", zone.radii) + context.getString(R.string.meter));
		holder.switchCompat.setChecked(zone.status == MapConfig.SAFE_ZONE_STATUS_OPEN);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (safeHolderListener != null) {
					safeHolderListener.onItemClicked(zone);
				}
			}
		});

		holder.btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (safeHolderListener != null) {
					safeHolderListener.onDeleteClicked(zone);
				}
			}
		});
		// Returning true consumes every touch, so the SwitchButton cannot flip itself. Only
		// ACTION_DOWN notifies the listener, so it fires once per press.
		holder.switchCompat.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (safeHolderListener != null) {
						safeHolderListener.onToggle(zone);
					}
				}
				return true;
			}
		});
	}

	@Override
	public int getItemCount() {
		return safeZones.size();
	}

	@Override
	public void onMenuIsOpen(View view) {
		mMenu = (SlidingButtonView) view;
	}

	@Override
	public void onDownOrMove(SlidingButtonView slidingButtonView) {
		// Only a touch on a different row closes the open menu; touching the open row itself keeps
		// it open.
		if (menuIsOpen()) {
			if (mMenu != slidingButtonView) {
				closeMenu();
			}
		}
	}

	/**
	 * Needs mMenu to be non-null, which onDownOrMove checks first through menuIsOpen.
	 */
	private void closeMenu() {
		mMenu.closeMenu();
		mMenu = null;
	}

	private Boolean menuIsOpen() {
		if (mMenu != null) {
			return true;
		}
		return false;
	}

	public void setCurrentRecyclerViewHolder(SafeHolder recyclerViewHolder) {
		// Resets the scroll of the previous row only when a different holder becomes current.
		if (mCurrentRecyclerViewHolder != null && mCurrentRecyclerViewHolder != recyclerViewHolder) {
			Log.e("setCurrent: ", "here");
			mCurrentRecyclerViewHolder.itemView.scrollTo(0,0);
		}
		mCurrentRecyclerViewHolder = recyclerViewHolder;
	}

	public class SafeHolder extends RecyclerView.ViewHolder {
		TextView name;
		TextView range;
		View btnDelete;
		SwitchButton switchCompat;

		public LinearLayoutExpand ll;
		public int position;

		public SafeHolder(View itemView) {
			super(itemView);
			name = (TextView) itemView.findViewById(R.id.tv_name);
			range = (TextView) itemView.findViewById(R.id.tv_range);
			btnDelete = itemView.findViewById(R.id.slide_hide_panel);
			ll = (LinearLayoutExpand) itemView.findViewById(R.id.slide_layout);
			switchCompat = (SwitchButton) itemView.findViewById(R.id.switch_compat);
		}
	}

	public interface SafeHolderListener {
		void onToggle(SafeZone safeZone);

		void onItemClicked(SafeZone safeZone);

		void onDeleteClicked(SafeZone safeZone);
	}
}
