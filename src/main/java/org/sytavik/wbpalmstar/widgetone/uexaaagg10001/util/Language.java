/*
 * Plain value holder for one selectable language: its Locale, display name, key string and numeric
 * code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import java.util.Locale;

public class Language {

	public String language;//显示名称
	public String key;//参数名称

	public Locale locale;//本地化区域
	
	public byte value;//编号

	public Language(Locale locale, String language, String key, byte value) {
		this.language = language;
		this.key = key;
		this.value = value;
		this.locale = locale;
	}
}
