/*
 * RecyclerView adapter that lists account entries. Each row shows the role name, the did value and
 * an avatar loaded by Glide, and has a delete button that reports the row to the supplied
 * listener. The list is held by reference, so the caller changes it and then notifies the adapter.
 * setCurrentRecyclerViewHolder tracks one row at a time and scrolls the previously tracked row
 * back to its origin when another row takes its place.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanlerio.model.entity.UserDeviceInfo;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.NewAccountMangerAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.slidedelete.LinearLayoutExpand;

public class AccountManagerAdapter extends RecyclerView.Adapter<AccountManagerAdapter.AccountManagerHolder>{
    private Context context;
    private List<UserDeviceInfo> infos;
    private NewAccountMangerAction.OnItemDeleteClickListener l;

    public AccountManagerAdapter(Context context, List<UserDeviceInfo> infos, NewAccountMangerAction.OnItemDeleteClickListener l) {
        this.context = context;
        this.infos = infos;
        this.l = l;
    }

    @Override
    public AccountManagerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AccountManagerHolder(LayoutInflater.from(context).inflate(R.layout.account_item_account_manager,parent,false));
    }

    @Override
    public void onBindViewHolder(final AccountManagerHolder holder, int position) {
        // get throws if the position is past the list, so infos must not shrink without a matching
        // notify call.
        final UserDeviceInfo info = infos.get(position);
        holder.tvName.setText(info.rolename);
        holder.tvId.setText(info.did);
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so after rows above it are removed the
                // listener gets the current index rather than the bound one; while the row itself
                // is being removed it can be NO_POSITION (-1).
                l.onDeleteClick(holder.getAdapterPosition());
            }
        });
        // The default avatar shows while loading and if the load fails; results are cached both on
        // disk and in memory.
        Glide.with(context)
                .load(info.local)
                .asBitmap()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_old_head_img)
                .error(R.drawable.ic_old_head_img)
                .into(holder.icon);
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    private AccountManagerHolder mCurrentRecyclerViewHolder;

    public void setCurrentRecyclerViewHolder(
            AccountManagerHolder currentRecyclerViewHolder) {
        // A different previous holder is reset to scroll 0,0. Setting the same holder again leaves
        // its scroll alone, and passing null resets the previous row and clears tracking.
        if (this.mCurrentRecyclerViewHolder != null&&this.mCurrentRecyclerViewHolder!=currentRecyclerViewHolder) {
            Log.e("setCurrent: ","here");
            this.mCurrentRecyclerViewHolder.itemView.scrollTo(0,0);
        }
        this.mCurrentRecyclerViewHolder = currentRecyclerViewHolder;
    }

    public class AccountManagerHolder extends RecyclerView.ViewHolder{
        private ImageView icon;
        private TextView tvName;
        private TextView tvId;
        private View btnDelete;
        public LinearLayoutExpand ll;
        AccountManagerHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvId = (TextView) itemView.findViewById(R.id.tv_id);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            ll = (LinearLayoutExpand) itemView.findViewById(R.id.ll);
        }
    }
}
