/*
 * Unchecked error for a login-timeout reply, which subscribers route to the app's re-login
 * handling.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.exception;

public class LoginTimeOutThrowable extends RuntimeException {

	public LoginTimeOutThrowable() {
		super();
	}
}
