/*
 * Shows the current device's reminders in a pull-to-refresh list and deletes them on request.
 * reminderList is the single list shared by the adapter, the loader and the delete flow.
 * loadReminder replaces its contents from the local database, newest id first, on the first load
 * and on each refresh gesture. A delete removes an entry only after the device returns a success
 * code and the local row has been deleted. Load-more is switched off.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Reminder;
import com.lanlerio.model.module.ReminderModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.securitysdk.util.CMDUtils;
import com.lanlerio.util.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.CommandNetWorkMap;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.AlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.BaseItemDecoration;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IReminderListView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReminderListAction extends BaseAction<IReminderListView> {

    /**
     * Backing data for ReminderAdapter. It is changed only in onNext callbacks that run on the
     * main thread after observeOn, and it is read by the adapter while binding.
     */
    private final List<Reminder> reminderList = new ArrayList<>();

    public ReminderListAction(IReminderListView iView) {
        super(iView);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        RecyclerView recyclerView = mView.getRecyclerView();
        recyclerView.setLayoutManager(new LinearLayoutManager(
                mView.getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new BaseItemDecoration(mView.getContext(), 1));
        recyclerView.setAdapter(new ReminderAdapter());
        SwipeToLoadLayout refreshLayout = mView.getRefreshLayout();
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReminder();
            }
        });
        // First load; later loads come from the refresh gesture.
        loadReminder();
    }

    private void loadReminder() {
        // The current device is read at call time on the calling thread. The query and the sort
        // run on an io thread, and the results return on the main thread. A null device fails
        // inside map and ends in onError, which still stops the refresh indicator.
        registerSubscription(Observable.just(mView.getApp().getCurrentDevice())
                .map(new Func1<Device, List<Reminder>>() {
                    @Override
                    public List<Reminder> call(Device device) {
                        // A null result is passed on unsorted, and onNext treats it as an empty
                        // list.
                        List<Reminder> reminders = new ReminderModule().queryAllByDid(device.did);
                        if (reminders != null) {
                            // Newest reminders (largest id) first
                            Collections.sort(reminders, new Comparator<Reminder>() {
                                @Override
                                public int compare(Reminder lhs, Reminder rhs) {
                                    // Returns 1 when lhs has the smaller id, which puts larger ids
                                    // first; for example, ids 5, 9, 7 sort to 9, 7, 5.
                                    return (lhs.id < rhs.id) ? 1 : -1;
                                }
                            });
                        }
                        return reminders;
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<Reminder>>() {
                    @Override
                    public void onNext(List<Reminder> reminders) {
                        super.onNext(reminders);
                        // Clearing first makes a refresh replace the list rather than append to
                        // it; the whole list is then redrawn.
                        reminderList.clear();
                        if (reminders != null) {
                            reminderList.addAll(reminders);
                        }
                        mView.getRecyclerView().getAdapter().notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The refresh indicator is stopped on both error and completion, so a
                        // failed load does not leave it spinning.
                        mView.getRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.getRefreshLayout().setRefreshing(false);
                    }
                }));
    }


    public class ReminderHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.date_time)
        TextView date_time;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.delete)
        View delete;

        public ReminderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public class ReminderAdapter extends RecyclerView.Adapter<ReminderHolder>{
        @Override
        public ReminderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ReminderHolder(LayoutInflater.from(mView.getContext())
                    .inflate(R.layout.item_reminder, parent, false));
        }

        @Override
        public void onBindViewHolder(final ReminderHolder holder, int position) {
            // The reminder is captured at bind time for the delete click, while the adapter
            // position is read only when the click happens.
            final Reminder reminder = reminderList.get(position);
            holder.date_time.setText(DateUtils.getFormatDate(mView.getContext().getString(R.string.date_time_format), reminder.date));
            holder.content.setText(reminder.content);
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteAction(holder.getAdapterPosition(), reminder);
                }
            });
        }
        @Override
        public int getItemCount() {
            return reminderList.size();
        }
    }

    /**
     * Asks for confirmation, then sends the delete command. On a success code the local row is
     * deleted in the io-thread map, and onNext then removes the entry from reminderList on the
     * main thread and redraws the list. Any other code leaves both the database and the list
     * unchanged.
     */
    private void deleteAction(int adapterPosition, final Reminder reminder) {
        new AlertDialog(mView.getContext()).builder()
                .setTitle(R.string.delete)
                .setMsg(R.string.sure_to_delete_reminder)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mView.showLoadingMsg();
                        registerSubscription("delete", SecuritySDK.sendCommand(CMDUtils.getDeleteReminderCmd(reminder))
                                .map(new CommandNetWorkMap<BaseCmdResponse>())
                                .map(new Func1<BaseCmdResponse, BaseCmdResponse>() {
                                    @Override
                                    public BaseCmdResponse call(BaseCmdResponse baseCmdResponse) {
                                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                            new ReminderModule().deleteById(reminder.id);
                                        }
                                        return baseCmdResponse;
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseNetWorkSubscriber<BaseCmdResponse>(mView) {
                                    @Override
                                    public void onNext(BaseCmdResponse baseCmdResponse) {
                                        super.onNext(baseCmdResponse);
                                        if (baseCmdResponse.code == ResponseConfig.CODE_SUCCESS) {
                                            mView.showShortMessage(R.string.send_success);
                                            // Removes by object with List.remove(Object), using
                                            // the instance captured when the row was bound, not by
                                            // position.
                                            reminderList.remove(reminder);
                                            mView.getRecyclerView().getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                }));
                    }
                }).show();
    }
}
