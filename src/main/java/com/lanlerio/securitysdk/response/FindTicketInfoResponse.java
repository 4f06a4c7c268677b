/*
 * Extends BaseResponse with a list of TicketInfoEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.TicketInfoEntry;

import java.util.List;

public class FindTicketInfoResponse extends BaseResponse {
    public List<TicketInfoEntry> data;
}
