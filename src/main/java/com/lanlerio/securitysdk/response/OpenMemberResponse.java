/*
 * Extends BaseResponse with a single OpenMemberEntry object in entry.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.OpenMemberEntry;

public class OpenMemberResponse extends BaseResponse{
	public OpenMemberEntry entry;
}
