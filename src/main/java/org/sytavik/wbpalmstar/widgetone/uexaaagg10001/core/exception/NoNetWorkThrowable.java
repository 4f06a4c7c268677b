/*
 * Unchecked error for a null reply, which subscribers report as no connection.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception;

public class NoNetWorkThrowable extends RuntimeException {

	public NoNetWorkThrowable() {
		super();
	}
}
