/*
 * Process-wide event bus: post pushes any object into one serialized PublishSubject, and
 * toObserverable returns only the items of the requested class.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public class RxBus {
    /**
     * A PublishSubject gives a subscriber only what is posted after it subscribes. The serializing
     * wrapper keeps onNext calls from several threads from overlapping.
     */
    private final Subject bus = new SerializedSubject<>(PublishSubject.create());
    private static volatile RxBus mInstance;
    public static RxBus getInstance(){
        RxBus rxBus = mInstance;
        if (mInstance==null){
            synchronized (RxBus.class){
                rxBus = mInstance;
                if (mInstance==null){
                    mInstance=new RxBus();
                    rxBus = mInstance;
                }
            }
        }
        return rxBus;
    }
    public void post(Object o) {
        bus.onNext(o);
    }
    public <T> Observable<T> toObserverable(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
