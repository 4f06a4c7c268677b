/*
 * Wraps a data record holding content text and a long t.
 */
package com.lanlerio.securitysdk.response;

public class ArtReportResponse extends BaseResponse{

	public ArtReportEntry data;

	public class ArtReportEntry {
		public String content;
		public long t;
	}
}
