/*
 * Unchecked error thrown when a command reply reports the device offline.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception;

public class DeviceOutLineThrowable extends RuntimeException {

	public DeviceOutLineThrowable() {
		super();
	}
}
