/*
 * Empty class; it declares no members.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config;

public class RegConfigs {
}
