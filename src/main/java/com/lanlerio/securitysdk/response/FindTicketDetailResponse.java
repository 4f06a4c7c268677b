/*
 * Extends BaseResponse with a single TicketInfoEntry object in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.TicketInfoEntry;

public class FindTicketDetailResponse extends BaseResponse{
	public TicketInfoEntry data;
}
