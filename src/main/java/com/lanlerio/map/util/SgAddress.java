/*
 * Plain mutable holder for one address, split into levels from country down to detail.
 */
package com.lanlerio.map.util;

public class SgAddress {
	public String country;// 国家.
	public String province;
	public String city;

	public String address;
	public String detail;
}
