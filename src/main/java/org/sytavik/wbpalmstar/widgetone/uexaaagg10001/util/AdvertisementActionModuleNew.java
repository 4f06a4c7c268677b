/*
 * Declares an empty public class that has no fields or methods.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

public class AdvertisementActionModuleNew {
}
