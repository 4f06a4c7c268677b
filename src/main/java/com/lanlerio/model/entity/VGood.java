/*
 * Plain holder of four string fields: no, pwd, product_id and other.
 */
package com.lanlerio.model.entity;

public class VGood {
	public String no;
	public String pwd;
	public String product_id;
	public String other;

	public VGood() {
		super();
	}

}
