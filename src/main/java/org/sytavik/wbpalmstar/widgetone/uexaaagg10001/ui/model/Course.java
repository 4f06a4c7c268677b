/*
 * Serializable holder pairing int id, date and index with a course string.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

public class Course implements java.io.Serializable {

	public int id;
	public int date;
	public int index;
	public String course;
}
