package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The app's event bus: a subscriber gets the events of its own type and no other.
 */
public class AppShellBusTest {

    @Test
    public void deliversAnEventToSubscribersOfItsTypeOnly() {
        final List<DeviceEvent> devices = new ArrayList<>();
        final List<HealthEvent> health = new ArrayList<>();
        Subscription s1 = RxBus.getInstance().toObserverable(DeviceEvent.class).subscribe(new Action1<DeviceEvent>() {
            @Override
            public void call(DeviceEvent event) {
                devices.add(event);
            }
        });
        Subscription s2 = RxBus.getInstance().toObserverable(HealthEvent.class).subscribe(new Action1<HealthEvent>() {
            @Override
            public void call(HealthEvent event) {
                health.add(event);
            }
        });

        DeviceEvent.sendDeviceChangedEvent();
        HealthEvent healthEvent = new HealthEvent();
        RxBus.getInstance().post(healthEvent);
        RxBus.getInstance().post("not an event");
        s1.unsubscribe();
        s2.unsubscribe();

        assertEquals(1, devices.size());
        assertEquals(DeviceEvent.CODE_DEVICE_CHANGED, devices.get(0).code);
        assertEquals(1, health.size());
        assertSame(healthEvent, health.get(0));
    }
}
