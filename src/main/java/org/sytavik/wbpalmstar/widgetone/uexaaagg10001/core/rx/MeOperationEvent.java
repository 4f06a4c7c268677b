/*
 * Builds a MeOperationEvent and posts it on the RxBus. sendEduChangeEvent leaves coin and flux at
 * 0, while sendBagChangeEvent carries them: for example, (5, 20) gives code 101, coin 5 and flux
 * 20.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

public class MeOperationEvent extends BaseEvent {
    public static final int TYPE_EDU_CHANGE = 100;
    public static final int TYPE_BAG_CHANGE = 101;
    public int coin;
    public int flux;

    public static void sendEduChangeEvent() {
        MeOperationEvent mer = new MeOperationEvent();
        mer.code = TYPE_EDU_CHANGE;
        RxBus.getInstance().post(mer);
    }

    public static void sendBagChangeEvent(int coin, int flux) {
        MeOperationEvent mer = new MeOperationEvent();
        mer.code = TYPE_BAG_CHANGE;
        mer.coin = coin;
        mer.flux = flux;
        RxBus.getInstance().post(mer);
    }
}
