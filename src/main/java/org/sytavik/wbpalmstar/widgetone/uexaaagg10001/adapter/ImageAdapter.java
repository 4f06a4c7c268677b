/*
 * Backs an image-picker grid. Position 0 is a capture tile, and positions 1..n show datas entries
 * 0..n-1, each with a checkbox. Selected images build up in mCheckedPosition, which all rows
 * share. Every check change updates that list and reports the whole list to
 * OnImageSelectedListener, while a tap on the capture tile calls onCaptureClicked. Thumbnails load
 * through one Glide RequestManager, which onScrollStateChanged pauses while the list moves and
 * resumes when it is idle.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.lanlerio.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private static final String TAG = "ImageAdapter";
    /**
     * Selected images in the order they were checked. It holds no duplicates because adding is
     * guarded by contains. Image does not override equals, so membership is by object identity.
     */
    private final List<Image> mCheckedPosition = new ArrayList<>(10);
    private RequestManager requestManager;
    private Context context;
    private List<Image> datas;
    private OnImageSelectedListener mOnImageSelectedListener;

    public ImageAdapter(Context context, List<Image> datas) {
        this.context = context;
        this.datas = datas;
        // A single manager serves all rows, so pausing or resuming it affects every pending
        // thumbnail load.
        requestManager = Glide.with(context);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_pick, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        // Rows are shifted by one for the capture tile; position 3, for example, shows
        // datas.get(2).
        if (position > 0) {
            final Image image = datas.get(position - 1);
            // Clearing the drawable keeps a recycled holder from showing its previous thumbnail
            // while the new load runs.
            holder.imageView.setImageDrawable(null);
            holder.checkBox.setVisibility(View.VISIBLE);
            requestManager
                    .load(image.path)
                    .asBitmap()
                    .centerCrop()
                    .into(holder.imageView);

            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling the checkbox fires its change listener, so a tap on the image
                    // selects or deselects it.
                    holder.checkBox.toggle();
                }
            });

            // The listener is replaced before the checked state is restored below, so a recycled
            // holder never reports changes for the image it showed before.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (!mCheckedPosition.contains(image)) {
                            mCheckedPosition.add(image);
                        }
                    } else {
                        if (mCheckedPosition.contains(image)) {
                            mCheckedPosition.remove(image);
                        }
                    }
                    // The listener receives the shared list itself, not a snapshot, so later
                    // selections change what it holds.
                    if (mOnImageSelectedListener != null) {
                        mOnImageSelectedListener.onImageSelected(mCheckedPosition);
                    }
                }
            });

            // Restores the checkbox from the shared list. If this changes the state, the new
            // listener runs; it leaves the list as it is but reports it again.
            if (mCheckedPosition.contains(image)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
        } else {
            // Glide.clear cancels any load still pending on this recycled view, so a late
            // thumbnail cannot overwrite the capture icon.
            holder.checkBox.setVisibility(View.GONE);
            Glide.clear(holder.imageView);
            holder.imageView.setImageResource(R.drawable.image_picker_capture);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnImageSelectedListener != null) {
                        mOnImageSelectedListener.onCaptureClicked();
                    }
                }
            });
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the capture tile, so an empty data list still shows one item.
        return datas.size() + 1;
    }

    public void setOnImageSelectedListener(OnImageSelectedListener onImageSelectedListener) {
        mOnImageSelectedListener = onImageSelectedListener;
    }

    /**
     * 在该Adapter中传入RecyclerView的滑动状态
     *
     * @param scrollState
     */
    public void onScrollStateChanged(int scrollState) {
        // Loads are paused while the user drags or the list settles, and resumed once scrolling
        // stops.
        switch (scrollState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                LogUtils.log(TAG, "继续加载");
                requestManager.resumeRequests();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
            case RecyclerView.SCROLL_STATE_SETTLING:
                LogUtils.log(TAG, "暂停加载");
                requestManager.pauseRequests();
                break;
        }
    }

    public static class Image {
        public String path;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.image_picker_checkbox);
            imageView = (ImageView) itemView.findViewById(R.id.image_picker_imageview);
        }
    }

    public interface OnImageSelectedListener {
        void onImageSelected(List<Image> images);

        void onCaptureClicked();
    }

}
