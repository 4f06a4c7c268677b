package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.User;

import java.util.List;

/**
 * Extends BaseResponse with a list of User records in data.
 */
public class FindUserResponse extends BaseResponse{
	
	public List<User> data;

}
