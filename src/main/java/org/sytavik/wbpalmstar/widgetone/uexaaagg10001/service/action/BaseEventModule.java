/*
 * Shares one static Context set by init, and keeps at most one Subscription per tag.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public class BaseEventModule {

    protected static Context sContext;
    private static Map<String, Subscription> _subscriptionMap = new HashMap<>();

    public static void init(Context context) {
        sContext = context;
    }

    /**
     * Registering a tag again first unsubscribes the previous subscription if it is still active,
     * then replaces it.
     */
    public static void registerAction(String tag, Subscription subscription) {
        if (_subscriptionMap.containsKey(tag)) {
            Subscription old = _subscriptionMap.get(tag);
            if (old != null && !old.isUnsubscribed()) {
                old.unsubscribe();
            }
        }
        _subscriptionMap.put(tag, subscription);
    }
}
