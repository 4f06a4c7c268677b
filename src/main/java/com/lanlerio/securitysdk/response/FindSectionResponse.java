/*
 * Extends BaseResponse with a list of SectionEntry items, each with id, name, serial number and
 * type.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class FindSectionResponse extends BaseResponse{
	public List<SectionEntry> data;
	
	public class SectionEntry
	{
		public int section_id;
		public String section_name;
		public int section_serial_num;
		public int section_type;
	}
}
