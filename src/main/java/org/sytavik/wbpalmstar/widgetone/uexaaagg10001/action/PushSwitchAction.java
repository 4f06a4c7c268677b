/*
 * Shows and changes the push setting of the current device. onCreate loads the setting and makes a
 * touch on the switch send the opposite of its current state to the server. The switch is toggled
 * only after a success response, which then reloads the setting. mSetting holds the last loaded
 * setting and supplies the record id for updates.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.view.MotionEvent;
import android.view.View;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Setting;
import com.lanlerio.model.module.SettingModule;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseResponse;
import com.lanlerio.securitysdk.response.SettingResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.ThreadPoolUtil;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseNetWorkSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.RxViewUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.IPushSwitchView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PushSwitchAction extends BaseAction<IPushSwitchView> {

	/**
	 * Loaded once from the local store, then replaced by each server result; while it is null,
	 * updates send id -1.
	 */
	private Setting mSetting;

	public PushSwitchAction(IPushSwitchView pushSwitchView) {
		super(pushSwitchView);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		findSettingInfo();
		RxViewUtils.registerOnTouchListener(mView.getPush(), new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					switchPushOpen();
				}
				// Consumes every touch, so the switch never flips by itself; its state changes
				// only through setChecked or toggle in the response handlers.
				return true;
			}
		});
	}

	private void switchPushOpen(){
		mView.showLoadingMsg();
		// Sends the inverse of the checked state, with ids and state read at the moment of the
		// tap.
		registerSubscription("switchPushOpen",
				SecuritySDK.upPushSetting(mSetting != null ? mSetting.id : -1, mView.getApp().getCurrentDevice().getDid(), mView.getApp().getCurrentDevice().getDidId(), !mView.getPush().isChecked())
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new BaseNetWorkSubscriber<BaseResponse>(mView){
							@Override
							public void onNext(BaseResponse baseResponse) {
								super.onNext(baseResponse);
								mView.showShortMessage(baseResponse.message);
								if(baseResponse.status == ResponseConfig.STATUS_SUCCESS) {
									// Flips the switch to match the accepted value before
									// reloading the setting from the server.
									mView.getPush().toggle();
									findSettingInfo();
									// If the switch is unchecked after the toggle,
									// UploadChannelRunnable(8, true) is queued on the
									// single-thread pool.
									if(!mView.getPush().isChecked()) {
										ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(8, true));
									}
								}
							}
						}));
	}

	private void findSettingInfo(){
		final Device d = mView.getApp().getCurrentDevice();
		registerSubscription("findSettingInfo",
				Observable.just(d).map(new Func1<Device, Device>() {
					@Override
					public Device call(Device device) {
						// The local lookup runs only while mSetting is null, so it supplies the id
						// before the first server reply arrives.
						if(mSetting == null)
							mSetting = new SettingModule().queryByDid(device.getDid());

						return device;
					}
				})
						.flatMap(new Func1<Device, Observable<SettingResponse>>() {
							@Override
							public Observable<SettingResponse> call(Device device) {
								return SecuritySDK.findSetInfo(d.getDidId(), d.getDid());
							}
						})
						.map(new Func1<SettingResponse, Setting>() {
							@Override
							public Setting call(SettingResponse settingResponse) {
								// A login timeout status ends the chain with LoginTimeOutThrowable
								// instead of a setting.
								if(settingResponse.status == ResponseConfig.STATUS_LOGIN_TIMEOUT){
									throw new LoginTimeOutThrowable();
								}
								// The first data entry is tagged with the device did and written
								// to the local store before it reaches the UI.
								Setting s = settingResponse.data.get(0);
								s.did = d.getDid();
								new SettingModule().insertOrUpdate(s);
								return s;
							}
						})
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(new BaseSubscriber<Setting>(){
							@Override
							public void onNext(Setting setting) {
								super.onNext(setting);
								mSetting = setting;
								updateSettingUI(mSetting);
							}
						}));

	}

	/**
	 * The switch is checked only when pushopen is 2, and a null setting unchecks it. Each non-null
	 * update also queues UploadChannelRunnable(8, true).
	 */
	private void updateSettingUI(Setting setting) {
		if (setting != null) {
			mView.getPush().setChecked(setting.pushopen == 2);
			ThreadPoolUtil.getSingleThread.execute(new UploadChannelRunnable(8, true));
		} else {
			mView.getPush().setChecked(false);
		}

	}

}
