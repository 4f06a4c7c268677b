/*
 * Binds a list of TelBookX entries into RecyclerView rows inflated from item_tel_book_x. Each row
 * shows a circular avatar loaded from model.local, plus the name and tel text. Edit, delete and
 * row-body taps are passed to a TelBookXListener as adapter positions. The constructor keeps the
 * caller's list by reference, so getItemCount and binding always read its current contents, and
 * callers that change it must notify the adapter. A separate slot remembers one "current" row, and
 * setting another row scrolls the old row's item view back to (0,0).
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanlerio.model.entity.TelBookX;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class TelBookXAdapter extends RecyclerView.Adapter<TelBookXAdapter.TelBookXViewHolder> {
    private Context context;
    private List<TelBookX> dataList;
    private TelBookXListener listener;

    /**
     * Holder last passed to setCurrentRecyclerViewHolder, or null until the first call.
     */
    private TelBookXViewHolder mCurrentRecyclerViewHolder;

    public TelBookXAdapter(Context context, List<TelBookX> dataList, TelBookXListener listener) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
    }

    @Override
    public TelBookXViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tel_book_x, parent, false);
        return new TelBookXViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final TelBookXViewHolder holder, int position) {
        // RecyclerView only asks for positions in 0..getItemCount()-1, so this get stays within
        // the list.
        TelBookX model = dataList.get(position);
        String local = model.local;
        Log.e("whj", "local:" + local);
        // While the image loads, and if the load fails, the ic_old_head_img drawable is shown. The
        // loaded bitmap is cropped to a circle before it goes into the icon view.
        Glide.with(context).load(local).placeholder
                (R.drawable.ic_old_head_img)
                .error(R.drawable.ic_old_head_img)
                .bitmapTransform(new CropCircleTransformation(context))
                .into(holder.icon);
        holder.name.setText(model.name);
        holder.phone.setText(model.tel);

        // The listener is fixed at construction, so either every bound row gets handlers or none
        // does.
        if (listener != null) {
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read when the tap happens, not when the row is bound.
                    // The listener therefore gets the row's current index even after inserts or
                    // removals have shifted it. It can be RecyclerView.NO_POSITION (-1) while the
                    // row is being removed.
                    listener.onItemClicked(holder.getAdapterPosition());
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemDeleteClicked(holder.getAdapterPosition());
                }
            });

            // A tap on the row body reports the same onItemClicked as the edit button, so the
            // listener cannot tell the two apart.
            holder.llContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClicked(holder.getAdapterPosition());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class TelBookXViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;
        public TextView phone;
        public View edit;
        public View delete;
        public LinearLayout llContact;
        public boolean isDeletable = true;

        public TelBookXViewHolder(View itemView) {
            super(itemView);
            llContact = (LinearLayout) itemView.findViewById(R.id.ll_contact);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            edit = itemView.findViewById(R.id.edit);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * Only one row at a time stays scrolled. When a different holder becomes current, the previous
     * holder's item view is scrolled back to (0,0). Passing the same holder again leaves its
     * scroll alone. Passing null resets the old row and empties the slot.
     */
    public void setCurrentRecyclerViewHolder(TelBookXViewHolder holder) {
        if (mCurrentRecyclerViewHolder != null
                && mCurrentRecyclerViewHolder != holder) {
            Log.e("setCurrent: ", "here");
            mCurrentRecyclerViewHolder.itemView.scrollTo(0, 0);
        }

        mCurrentRecyclerViewHolder = holder;
    }

    /**
     * Both callbacks receive the adapter position read at click time.
     */
    public interface TelBookXListener {
        void onItemClicked(int position);

        void onItemDeleteClicked(int position);
    }
}
