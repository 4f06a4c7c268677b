/*
 * Shows a list of RoleModel rows with the item_role_choose layout, but leaves all content filling
 * to the OnItemFillListenerX passed in. That listener gets each holder with its icon and name
 * views already looked up. Clicks go to OnItemClickedListener as the holder's current adapter
 * position. setDataAndNotify swaps the whole list and redraws every row.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.old.OnItemFillListenerX;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.RoleModel;

public class RoleChooseAdapter extends RecyclerView.Adapter<RoleChooseAdapter.ViewHolder> {
	private Context mContext;
	private List<RoleModel> mDataList;
	private int layoutId;
	private OnItemClickedListener mOnItemClickedListener;
	private OnItemFillListenerX<ViewHolder> mOnItemFillListener;

	/**
	 * Replaces the list reference, not its contents, and forces a full rebind. The list must not
	 * be null, since getItemCount reads its size.
	 */
	public void setDataAndNotify(List<RoleModel> dataList) {
		mDataList = dataList;
		notifyDataSetChanged();
	}

	public RoleChooseAdapter(Context context, List<RoleModel> dataList, OnItemClickedListener clickedListener, OnItemFillListenerX<ViewHolder> fillListener) {
		this.mContext = context;
		this.mDataList = dataList;
		this.mOnItemClickedListener = clickedListener;
		this.mOnItemFillListener = fillListener;

		layoutId = R.layout.item_role_choose;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new ViewHolder(LayoutInflater.from(mContext).inflate(layoutId, parent, false));
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position) {
		if (mOnItemClickedListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the position at click time rather than the bound one, so the index
					// stays right after items move. RecyclerView gives NO_POSITION (-1) if the row
					// was removed.
					mOnItemClickedListener.onItemClicked(holder.getAdapterPosition());
				}
			});
		}
		if (mOnItemFillListener != null) {
			mOnItemFillListener.fillItem(holder, position);
		}
	}

	@Override
	public int getItemCount() {
		return mDataList.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public ImageView iv;
		public TextView tv;

		public ViewHolder(View itemView) {
			super(itemView);
			iv = (ImageView) itemView.findViewById(R.id.iv_role_head);
			tv = (TextView) itemView.findViewById(R.id.tv_role_name);
		}
	}
}
