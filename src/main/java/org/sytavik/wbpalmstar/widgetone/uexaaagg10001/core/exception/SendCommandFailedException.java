/*
 * Unchecked error for a command reply whose code is not success; it can carry an optional detail
 * message.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception;

public class SendCommandFailedException extends RuntimeException {

	public SendCommandFailedException() {
		super();
	}

	public SendCommandFailedException(String detailMessage) {
		super(detailMessage);
	}
}
