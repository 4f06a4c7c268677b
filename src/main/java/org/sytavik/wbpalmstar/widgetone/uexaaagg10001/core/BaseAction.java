/*
 * Binds a view of type T to Rx subscriptions that the host lifecycle callbacks cancel.
 * Subscriptions go into one composite, and keyed ones are also tracked in a map so that
 * registering under an existing key replaces the older one. onDestroyView cancels the current
 * members but leaves the composite reusable, while onDestroy ends it for good. Click listeners are
 * wrapped in throttled RxView click streams held in that composite, so destroying the action also
 * detaches them. A few private helpers read the current user's growth-value and VIP records
 * through the view's application.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.lanlerio.model.entity.GrowthValueUpLoadEntry;
import com.lanlerio.model.entity.VipCenterEntry;
import com.lanlerio.model.module.GrowthValueUploadModule;
import com.lanlerio.model.module.VipCenterModule;
import com.lanlerio.util.CommitCallback;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class BaseAction<T extends IBaseView> implements IBaseAction {

    /**
     * Static, yet each constructor overwrites it with its own runtime class name, so every
     * instance logs under the class most recently constructed.
     */
    private static String TAG = BaseAction.class.getSimpleName();

    /**
     * The view this action drives; the helpers below use it to reach the application's current
     * user and to start activities.
     */
    protected T mView;

    /**
     * Once this composite is unsubscribed, any later add() unsubscribes the added subscription at
     * once, so anything registered after onDestroy is cancelled immediately.
     */
    protected final CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Holds at most one subscription per key; each entry is also a member of the composite, so
     * composite-wide cancellation covers it too.
     */
    private final Map<String, Subscription> mSubscriptionMap = new HashMap<>();

    @Override
    public void unSubscribe(Subscription subscription) {
        // Skips subscriptions that are null or already cancelled, so calling this twice is
        // harmless.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    public BaseAction(T mView) {
        TAG = getClass().getSimpleName();
        this.mView = mView;
    }

    @Override
    public void onCreate() {
        LogUtils.log(TAG, "onCreate");
    }

    @Override
    public void onCreateView() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        mSubscriptionMap.clear();
        if (!mCompositeSubscription.isUnsubscribed()) {
            LogUtils.log("------------mCompositeSubscription unsubscribed------------");
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        mSubscriptionMap.clear();
        if (!mCompositeSubscription.isUnsubscribed()) {
            // clear() unsubscribes the current members but keeps the composite open, so a
            // recreated view can register new subscriptions on this same action.
            mCompositeSubscription.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public Subscription getSubscription(String key) {
        // Returns null for unknown keys and after either destroy callback has cleared the map.
        return mSubscriptionMap.get(key);
    }

    @Override
    public void registerSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void registerSubscription(String key, Subscription subscription) {
        // Drops any earlier subscription under the same key first; removing it from the composite
        // also unsubscribes it, so the old stream cannot keep running beside the new one.
        unRegisterSubscription(key);
        mSubscriptionMap.put(key, subscription);
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unRegisterSubscription(String key) {
        mCompositeSubscription.remove(mSubscriptionMap.get(key));
        mSubscriptionMap.remove(key);
    }

    @Override
    public void registerOnClickListener(final View view, final View.OnClickListener listener, long time) {
        // throttleFirst lets the first click through and drops the rest until the window ends;
        // with 500 ms, clicks at 0, 200 and 600 ms reach the listener at 0 and 600 only.
        registerSubscription(RxView.clicks(view)
                .throttleFirst(time, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // A null listener still keeps the stream subscribed; its clicks are
                        // consumed and nothing runs.
                        if (listener != null)
                            listener.onClick(view);
                    }
                }));
    }

    @Override
    public void registerOnClickListener(View view, final View.OnClickListener listener) {
        // Uses a 500 ms throttle window.
        registerOnClickListener(view, listener, 500);
    }

    /**
     * 文本改变监听
     *
     * @param editText  输入框
     * @param time      过滤时间
     * @param onTextWatcher 监听事件
     */
    @Override
    public void registerOnTextChangedListener(TextView editText, long time, TextWatcher onTextWatcher) {
        // The watcher is attached straight to the view and is not part of any subscription, so
        // neither destroy callback detaches it.
        editText.addTextChangedListener(onTextWatcher);
    }

    /**
     * 上传成长值渠道类
     */
    public class UploadChannelRunnable implements Runnable {
        private int flag;

        private boolean isUnique;

        private CommitCallback callback;

        public UploadChannelRunnable(int flag, boolean isUnique) {
            this.flag = flag;
            this.isUnique = isUnique;
        }

        public UploadChannelRunnable(int flag, boolean isUnique, CommitCallback callback) {
            this.flag = flag;
            this.isUnique = isUnique;
            this.callback = callback;
        }

        @Override
        public void run() {
        }
    }

    //检查成长值任务的上传状态
    private void uploadChannel(int flag, boolean isUnique, CommitCallback callback) {
        // Looks up the record for the current user id and this task flag; when no record exists,
        // neither branch runs.
        GrowthValueUpLoadEntry growthValueUpLoadEntry = GrowthValueUploadModule.getInstance().querySingle(mView.getApp().getUser_2().id, flag);
        if (growthValueUpLoadEntry != null) {
            if (isUnique) {//表示该任务只能完成一次
                // For a one-time task, an uploadState of 1 marks it done, and the method returns
                // before anything else happens.
                if (growthValueUpLoadEntry.uploadState == 1) {
                    LogUtils.log("LiXian", "一次性任务，此任务已完成过" + " uploadState = " + growthValueUpLoadEntry.uploadState + ", flag = " + flag);
                    return;
                }
            } else {//表示同一个任务可以在同一天完成多次
                // Formats the current time with the same pattern as the stored uploadTime so the
                // two strings can be compared by date; the result is only logged.
                String local = DateUtils.toLongTimeString("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
                boolean isSamDay = DateUtils.isSameDate("yyyy-MM-dd HH:mm:ss", local, growthValueUpLoadEntry.uploadTime);
                LogUtils.log("LiXian", "同一天相同任务 isSamDay = " + isSamDay + ", flag = " + flag);
            }
        }
    }

    //执行跳转到升级成功页面动画
    private void toActivity(VipCenterEntry vipCenterEntry) {
        Bundle b = new Bundle();
        // Passes the layout resource, the VIP entry and a tag string under the keys param, param2
        // and param3.
        b.putInt("param", R.layout.act_upgrade_notice);
        b.putSerializable("param2", vipCenterEntry);
        b.putString("param3", "actUpgrade");
        mView.toActivity(DialogActivity.class, b);
    }


    private boolean isUpgrade(VipCenterModule vipCenterModule, int upLoadLevel) {
        // An upgrade means the uploaded level is strictly higher than the stored one: stored 3
        // with upload 4 gives true, and upload 3 gives false.
        int level = vipCenterModule.querySingle(mView.getApp().getUser_2().id).level;
        return upLoadLevel > level;
    }


    private void findUserScore() {
    }

}
