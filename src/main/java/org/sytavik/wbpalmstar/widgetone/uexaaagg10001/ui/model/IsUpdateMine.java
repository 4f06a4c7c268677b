package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model;

public class IsUpdateMine {
	
	/**
	 * Defaults to false until setIsupdate is called.
	 */
	private boolean isupdate = false;

	public boolean isIsupdate() {
		return isupdate;
	}

	public void setIsupdate(boolean isupdate) {
		this.isupdate = isupdate;
	}

}
