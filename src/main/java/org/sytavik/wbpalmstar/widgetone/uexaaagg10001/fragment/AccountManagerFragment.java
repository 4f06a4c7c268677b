/*
 * Shows pending device-access requests as an overlaid stack of swipeable cards in a centred
 * dialog, one card per UserDeviceInfo. The list passed to newInstance is shared by the adapter,
 * the swipe callback and modifySuccessed. Allow and refuse on a card go to the action. The action
 * reports success through modifySuccessed, which removes the request and redraws the cards. The
 * dialog closes once the list is empty, whether the last card was swiped away or answered.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanlerio.model.entity.UserDeviceInfo;
import com.lanlerio.util.ScreenUtils;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.AccountManagerAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.swipecard.CardConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.swipecard.OverLayCardLayoutManager;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.swipecard.RenRenCallback;

public class AccountManagerFragment extends BaseDialogFragment<AccountManagerAction> {
    /**
     * This is the caller's own list object, because newInstance stores the reference without
     * copying, so every removal here also changes the caller's list.
     */
    private List<UserDeviceInfo> infos;
    /**
     * Stays null until onViewCreated runs, which is why resetDataSet checks it before notifying.
     */
    private RecyclerView.Adapter mAdapter;

    @Override
    public AccountManagerAction getAction() {
        return new AccountManagerAction(this);
    }

    public static AccountManagerFragment newInstance(List<UserDeviceInfo> infos) {
        AccountManagerFragment fragment = new AccountManagerFragment();
        fragment.infos = infos;
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new OverLayCardLayoutManager());
        // CardConfig is set up from the context before the callback below is built.
        CardConfig.initConfig(getContext());
        mAdapter = new UserDeviceInfoAdapter();
        recyclerView.setAdapter(mAdapter);

        // The callback is given the same list object as the adapter. After its own onSwiped has
        // run, an empty list closes the dialog, so swiping the last card away ends it.
        ItemTouchHelper.Callback callback = new RenRenCallback(recyclerView, mAdapter, infos) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
                super.onSwiped(viewHolder, i);
                if (infos.isEmpty()) {
                    dismiss();
                }
            }
        };
        ItemTouchHelper touchhelper = new ItemTouchHelper(callback);
        touchhelper.attachToRecyclerView(recyclerView);
    }


    /**
     * Called once allow or refuse has succeeded for info. The remove matches by equals, and the
     * whole adapter is refreshed instead of a single position. When the last request is gone, the
     * dialog is dismissed.
     */
    public void modifySuccessed(UserDeviceInfo info) {
        infos.remove(info);
        mAdapter.notifyDataSetChanged();
        if (infos.isEmpty()) {
            dismiss();
        }
    }

    private class UserDeviceInfoAdapter extends RecyclerView.Adapter<UserDeviceInfoAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(getContext()).inflate(R.layout.home_item_user_device_info,parent,false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // info is captured per bind, so a recycled holder's buttons are reattached to
            // whichever request it shows now.
            final UserDeviceInfo info = infos.get(position);
            holder.tvName.setText(info.rolename);
            holder.tvPhone.setText(info.login_name);
            holder.tvID.setText(info.did);
            holder.btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only passes the decision to the action. The list changes only when
                    // modifySuccessed is called back.
                    mAction.allow(info);
                }
            });
            holder.btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAction.refuse(info);
                }
            });
        }

        @Override
        public int getItemCount() {
            return infos.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            TextView tvName;
            TextView tvPhone;
            TextView tvID;
            View btnOk;
            View btnCancel;

            public Holder(View itemView) {
                super(itemView);
                tvName = ((TextView) itemView.findViewById(R.id.tv_role));
                tvPhone = ((TextView) itemView.findViewById(R.id.tv_phone));
                tvID = ((TextView) itemView.findViewById(R.id.tv_id));
                btnOk = itemView.findViewById(R.id.btn_ok);
                btnCancel = itemView.findViewById(R.id.btn_cancel);
            }
        }
    }


    /**
     * Swaps in a new list reference. Before onViewCreated the adapter is still null, so only the
     * field changes, and the adapter created later reads the new list.
     */
    public void resetDataSet(List<UserDeviceInfo> userDeviceInfos) {
        infos = userDeviceInfos;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart. Its width becomes the screen width minus a margin
        // that ScreenUtils derives from 32, and its height is left unchanged.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            int margin = ScreenUtils.getDimensionInt(getContext(), 32);
            layoutParams.width = ScreenUtils.getScreenWidth(getContext()) - margin;
            window.setAttributes(layoutParams);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.home_frag_account_manage;
    }
}
