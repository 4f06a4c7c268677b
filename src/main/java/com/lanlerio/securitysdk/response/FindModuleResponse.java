/*
 * Extends BaseResponse with a single FindSectionEntry object in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.securitysdk.model.FindSectionEntry;

public class FindModuleResponse extends BaseResponse{
	public FindSectionEntry data;
}
