/*
 * Wraps a list of user level entries beyond BaseResponse.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.UserLevelEntry;

import java.util.List;

public class UserLevelResponse extends BaseResponse {
	public List<UserLevelEntry> data;
}
