/*
 * Base action that holds the view and tracks its Rx subscriptions. Every subscription joins one
 * CompositeSubscription, and tagged ones are also kept in a map, so registering again under a tag
 * first removes the earlier one. onDestroyView clears the composite for reuse, while onDestroy
 * unsubscribes it for good. Click listeners go through RxView clicks with throttleFirst, 500 ms by
 * default.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.lanlerio.util.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.IBaseView;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class BaseCircleDynamicAction<T extends IBaseView> implements IBaseAction {

    /**
     * Static, so each construction overwrites it with that instance's simple class name, and all
     * instances share the latest value.
     */
    private static String TAG = "BaseAction";

    private final Map<String, Subscription> mSubscriptionMap;
    protected final CompositeSubscription mCompositeSubscription;
    protected T mView;

    public BaseCircleDynamicAction(T mView) {
        mSubscriptionMap = new HashMap<>();
        mCompositeSubscription = new CompositeSubscription();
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
    public void onRestart() {
    }

    @Override
    public void onStart() {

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
    public void onDestroyView() {
        // clear() unsubscribes the current subscriptions but keeps the CompositeSubscription open,
        // so listeners registered when the view is recreated still work.
        mSubscriptionMap.clear();
        if (!mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription.clear();
        }
    }

    @Override
    public void onDestroy() {
        mSubscriptionMap.clear();
        if (!mCompositeSubscription.isUnsubscribed()) {
            LogUtils.log("------------mCompositeSubscription unsubscribed------------");
            // Once unsubscribed, the composite stays closed: any subscription added later is
            // unsubscribed at once.
            mCompositeSubscription.unsubscribe();
        }
    }

    @Override
    public Subscription getSubscription(String tag) {
        return mSubscriptionMap.get(tag);
    }

    @Override
    public void registerSubscription(Subscription subscription) {
        // Untagged, so it can't be looked up or replaced; it ends only when the composite is
        // cleared or unsubscribed.
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void registerSubscription(String tag, Subscription subscription) {
        // Removing the older subscription under the same tag from the composite also unsubscribes
        // it, so a repeat call cancels any stream still running under that tag.
        unRegisterSubscription(tag);
        mSubscriptionMap.put(tag, subscription);
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void unRegisterSubscription(String tag) {
        mCompositeSubscription.remove(mSubscriptionMap.get(tag));
        mSubscriptionMap.remove(tag);
    }

    @Override
    public void unSubscribe(Subscription subscription) {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void registerOnClickListener(final View view, final View.OnClickListener listener, long time) {
        // throttleFirst passes the first click and drops the rest within time ms; with 500 ms, two
        // taps 200 ms apart give one onClick.
        registerSubscription(RxView.clicks(view)
                                   .throttleFirst(time, TimeUnit.MILLISECONDS)
                                   .subscribe(new Action1<Object>() {
                                       @Override
                                       public void call(Object o) {
                                           if (listener != null) {
                                               listener.onClick(view);
                                           }
                                       }
                                   }));
    }

    @Override
    public void registerOnClickListener(final View view, final View.OnClickListener listener) {
        registerOnClickListener(view, listener, 500);
    }

    @Override
    public void registerOnTextChangedListener(TextView view, long time, TextWatcher textWatcher) {
        view.addTextChangedListener(textWatcher);
    }
}
