/*
 * Subscriber that ignores items and completion. On error it stores the throwable in the event
 * given at construction, then posts the throwable itself on the RxBus, where Throwable subscribers
 * receive it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import rx.Subscriber;

public class RxBusServiceSubscriber<T extends BaseEvent> extends Subscriber<T> {
    private T event;
    public RxBusServiceSubscriber(T event) {
       this.event = event;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        event.exception = e;
        RxBus.getInstance().post(e);
    }

    @Override
    public void onNext(T t) {

    }
}
