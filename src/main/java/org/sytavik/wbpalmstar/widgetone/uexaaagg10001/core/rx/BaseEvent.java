/*
 * Common bus payload. Subclasses add their own codes and fields, while code, status, message, the
 * generic obj, device and exception are shared by all of them.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx;

import com.lanlerio.model.entity.Device;

public class BaseEvent<T> {

	public static final int STATUS_SUCCESS = 1;
	public static final int CODE_UPDATED = 2;
	public static final int CODE_FIND = 3;
	/**
	 * Stays 0 unless a constructor or helper sets it.
	 */
	public int code;
	public int status;
	public String message;
	public T obj;
	public Device device;
	public Throwable exception;

	public BaseEvent() {
	}

	public BaseEvent(int code, Throwable throwable) {
		this.code = code;
		this.exception = throwable;
	}

	public BaseEvent(int code, Device device) {
		this.code = code;
		this.device = device;
	}

	public BaseEvent(int code) {
		this.code = code;
	}
}
