/*
 * Map step for device-command replies: it passes successful replies through and turns every other
 * outcome into a typed exception, which RxJava delivers to the subscriber's onError. On success it
 * also posts score and growth events.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.DeviceOutLineThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.LoginTimeOutThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.NoNetWorkThrowable;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception.SendCommandFailedException;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SignTaskItem;

import rx.functions.Func1;

public class CommandNetWorkMap<T extends BaseCmdResponse> implements Func1<T, T> {
	@Override
	public T call(T t) {
		// Null is checked first so that reading t.code below cannot throw. A null reply becomes
		// NoNetWorkThrowable, which subscribers report as no connection.
		if (t == null) {
			throw new NoNetWorkThrowable();
		} else if (t.code == ResponseConfig.CODE_LOGIN_TIMEOUT) {
			throw new LoginTimeOutThrowable();
		} else if (t.code == ResponseConfig.CODE_DEVICE_OFF_LINE || t.code == ResponseConfig.CODE_DEVICE_OFF_LINE_2) {
			throw new DeviceOutLineThrowable();
		} else if (ResponseConfig.CODE_SUCCESS != t.code) {
			throw new SendCommandFailedException();
		} else {
			//下发比成功
			LogUtils.log("发送手表指令成功");
			// Both events are posted on every successful reply, before the reply is returned.
			SignTaskItem item = SignTaskItem.getInstance(SignTaskItem.ITEM_ABOUT_DEVICE);
			ScoreTaskEvent.sendUploadSocreEvent("xs", item.t + "", item.score, null, null);
			ScoreTaskEvent.sendUploadGrowthEvent(7, true);
			return t;
		}
	}
}
