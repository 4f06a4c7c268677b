/*
 * Declares an empty public class in the service action package.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.service.action;

public class PositionActionModule {
}
