package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import rx.Subscription;

/**
 * A screen's action: follows the screen's life cycle and holds its subscriptions.
 */
public interface IBaseAction {

    void onCreate();

    void onCreateView();

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onDestroyView();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    Subscription getSubscription(String key);

    void registerSubscription(Subscription subscription);

    void registerSubscription(String key, Subscription subscription);

    void unRegisterSubscription(String key);

    void unSubscribe(Subscription subscription);

    void registerOnClickListener(View view, View.OnClickListener listener, long time);

    void registerOnClickListener(View view, View.OnClickListener listener);

    void registerOnTextChangedListener(TextView editText, long time, TextWatcher onTextWatcher);
}
