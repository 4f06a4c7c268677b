/*
 * Lists recordings, one per Record, showing each record's creation time as "yyyy-MM-dd HH:mm:ss"
 * next to a play icon. A tap passes the current position and the play icon to an optional
 * OnItemClickListener. A long press passes the view, the holder and the position, and is always
 * consumed.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanlerio.model.entity.Record;
import com.lanlerio.util.DateUtils;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class RemoteRecordAdapter extends RecyclerView.Adapter<RemoteRecordAdapter.PhotoWallHolder> {

    private List<Record> mDataList;

    private Context mContext;

    private OnItemClickListener mOnItemClickListener;

    public RemoteRecordAdapter(Context context, List<Record> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public PhotoWallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoWallHolder(LayoutInflater.from(mContext)
                                                 .inflate(R.layout.item_record, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoWallHolder holder, int position) {
        Record record = mDataList.get(position);
        // A missing createTime gives an empty label, so a reused row never keeps the previous
        // record's time.
        if (record.createTime != null) {
            holder.tvTime.setText(DateUtils.getFormatDate("yyyy-MM-dd HH:mm:ss", record.createTime));
        } else {
            holder.tvTime.setText("");
        }
        // Stops any animation left on the play icon by an earlier bind of this reused holder.
        holder.play.clearAnimation();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The icon view goes to the listener together with the position, which is read
                    // at tap time.
                    mOnItemClickListener.onItemClicked(holder.getAdapterPosition(), holder.play);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClicked(v, holder, holder.getAdapterPosition());
                }
                // True consumes the long press so the click listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Fields are filled by the generated ViewBinder during ButterKnife.bind.
     */
    public class PhotoWallHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        ImageView play;

        public PhotoWallHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        void onItemClicked(int pos, View view);

        void onItemLongClicked(View v, PhotoWallHolder photoWallHolder, int pos);

    }
}
