/*
 * Unchecked exception thrown when a token response carries no access token.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.wechat;

public class WxTokenExpireException extends RuntimeException {
}
