/*
 * Request and response events for finding and downloading advertisements, each posted straight to
 * the shared RxBus by a static helper. Download events carry the advertisement in adv, while find
 * events carry only a code. Codes 101–104 repeat numbers that other event classes also use, so
 * subscribers must match on this class as well as the code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.model.entity.AdvertisementNew;

public class AdvertisementEvent extends BaseEvent {

	public static final int CODE_DOWNLOAD_REQUEST = 101;
	public static final int CODE_DOWNLOAD_RESPONSE = 102;
	public static final int CODE_FIND_REQUEST = 103;
	public static final int CODE_FIND_RESPONSE = 104;

	public static void sendFindAdvertisementRequest() {
		AdvertisementEvent event = new AdvertisementEvent();
		event.code = CODE_FIND_REQUEST;
		RxBus.getInstance().post(event);
	}

	/**
	 * Null for find events; only the two download helpers set it.
	 */
	public AdvertisementNew adv;

	public static void sendDownloadAdvertisementRequest(AdvertisementNew adv) {
		AdvertisementEvent event = new AdvertisementEvent();
		event.code = CODE_DOWNLOAD_REQUEST;
		event.adv = adv;
		RxBus.getInstance().post(event);
	}

	public static void sendDownloadAdvertisementResponse(AdvertisementNew adv) {
		AdvertisementEvent event = new AdvertisementEvent();
		event.code = CODE_DOWNLOAD_RESPONSE;
		event.adv = adv;
		RxBus.getInstance().post(event);
	}

	public static void sendFindAdvertisementResponse() {
		AdvertisementEvent event = new AdvertisementEvent();
		event.code = CODE_FIND_RESPONSE;
		RxBus.getInstance().post(event);
	}

}
