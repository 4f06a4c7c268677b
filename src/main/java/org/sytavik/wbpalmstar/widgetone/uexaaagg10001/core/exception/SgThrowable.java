/*
 * Unchecked error holding a display text or a status code; subscribers show error, which stays
 * null unless the String constructor set it.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception;

public class SgThrowable extends RuntimeException {
	public SgThrowable() {
		super();
	}

	public String error;

	public SgThrowable(String error) {
		super();
		this.error = error;
	}

	public int status;

	public SgThrowable(int status) {
		super();
		this.status = status;
	}
}
