/*
 * Wraps one Boolean flag that starts false; the setter also accepts null.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

/**
 * 用来处理返回键操作的Bean
 */
public class DisposeBackBean {
	Boolean isBack=false;

	public Boolean getBack() {
		return isBack;
	}

	public void setBack(Boolean isBack) {
		this.isBack = isBack;
	}
	
}
