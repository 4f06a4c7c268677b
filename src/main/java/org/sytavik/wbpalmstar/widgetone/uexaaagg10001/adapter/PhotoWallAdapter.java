/*
 * Shows a grid or list of locally stored photos, each loaded through Glide and labelled with its
 * creation time in a format taken from a string resource. Taps and long presses pass the current
 * adapter position to an optional OnItemClickListener. The owner must call onDestory to shut down
 * the Glide request manager made in the constructor.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lanlerio.model.entity.Photo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class PhotoWallAdapter extends RecyclerView.Adapter<PhotoWallAdapter.PhotoWallHolder> {

    private List<Photo> mDataList;

    private RequestManager mRequestManager;

    private Context mContext;

    /**
     * Created once in the constructor with the default locale; SimpleDateFormat is not
     * thread-safe, so it is used only while binding.
     */
    private SimpleDateFormat mFormat;

    private OnItemClickListener mOnItemClickListener;

    public PhotoWallAdapter(Context context, List<Photo> dataList) {
        mContext = context;
        mDataList = dataList;
        // A single RequestManager tied to the context serves every row load; it is released only
        // through onDestory.
        mRequestManager = Glide.with(context);
        mFormat = new SimpleDateFormat(context.getString(R.string.date_time_format), Locale.getDefault());
    }

    @Override
    public PhotoWallHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoWallHolder(LayoutInflater.from(mContext)
                                                 .inflate(R.layout.item_photo_wall, parent, false));
    }

    @Override
    public void onBindViewHolder(final PhotoWallHolder holder, int position) {
        Photo photo = mDataList.get(position);
        // Loads the file at localPath as a bitmap into the row's image; skipMemoryCache(false)
        // leaves Glide's memory cache enabled.
        mRequestManager.load(photo.localPath).asBitmap().skipMemoryCache(false).into(holder.imageView);
        holder.labelView.setText(mFormat.format(photo.createTime));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemLongClicked(v, holder, holder.getAdapterPosition());
                }
                // Returning true consumes the long press, so a plain click is not also delivered.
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
     * Forwards onDestroy to the RequestManager; call it when the owning screen is destroyed.
     */
    public void onDestory() {
        mRequestManager.onDestroy();
    }

    public class PhotoWallHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        TextView labelView;

        public PhotoWallHolder(View itemView) {
            super(itemView);
            // Fills imageView and labelView through the generated ViewBinder.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        void onItemClicked(int pos);

        void onItemLongClicked(View v, PhotoWallHolder photoWallHolder, int pos);

    }
}
