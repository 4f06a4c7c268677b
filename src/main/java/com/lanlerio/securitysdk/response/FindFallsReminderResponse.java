/*
 * Extends BaseResponse with a single FallsReminder object in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.FallsReminder;

public class FindFallsReminderResponse extends BaseResponse{
	public FallsReminder data;
}
