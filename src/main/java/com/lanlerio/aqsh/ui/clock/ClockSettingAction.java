/*
 * Sends one new or edited clock to the device for a given slot. updateClock first asks
 * Utils.haveRepeatClock whether the clock repeats another one in the list; if it does, it shows a
 * message and sends nothing. Otherwise TYPE_CLOCK goes through modifyClock and every other type
 * through modifyTakePills. The request runs on the io scheduler and the reply is handled on the
 * main thread, where its message is shown. onSetSuccess is called only when the status is
 * STATUS_SUCCESS.
 */
package com.lanlerio.aqsh.ui.clock;

import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;

import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ClockActionModule;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.Utils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ClockSettingAction extends BaseAction<IClockConstruct.IClockSettingView> implements IClockConstruct.IClockSettingAction {

    public ClockSettingAction(IClockConstruct.IClockSettingView view) {
        super(view);
    }

    /**
     * item is the 1-based slot number. It is passed unchanged to the repeat check, the request and
     * onSetSuccess.
     */
    @Override
    public void updateClock(final AlarmClock clock, final int item, List<AlarmClock> clocks) {
        // clockList 中是否有重复闹钟
        if (Utils.haveRepeatClock(item, clock, clocks)) {
            mView.showShortMessage(R.string.clock_can_not_repeat);
            return;
        }

        // 喂食提醒
        if (clock.type == AlarmClock.TYPE_CLOCK) {
            // observeOn(mainThread) lets onNext touch the view. The subscription is registered
            // with BaseAction under the name "updateClock".
            registerSubscription("updateClock", ClockActionModule.modifyClock(mView.getApp().getCurrentDevice(), clock, item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView){
                        @Override
                        public void onNext(BaseResponse t) {
                            super.onNext(t);

                            // The server message is shown on every reply, whether or not it
                            // succeeded.
                            mView.showShortToast(t.message, 0);

                            if (t.status == ResponseConfig.STATUS_SUCCESS)
                                mView.onSetSuccess(clock, item);
                        }
                    }));
        } else {
            // This branch covers every clock type other than TYPE_CLOCK, and uses its own
            // subscription name.
            registerSubscription("updateTakePills", ClockActionModule.modifyTakePills(mView.getApp().getCurrentDevice(), clock, item)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView){
                        @Override
                        public void onNext(BaseResponse t) {
                            super.onNext(t);

                            mView.showShortToast(t.message, 0);

                            if (t.status == ResponseConfig.STATUS_SUCCESS)
                                mView.onSetSuccess(clock, item);
                        }
                    }));
        }
    }
}
