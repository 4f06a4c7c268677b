/*
 * Extends BaseResponse with a list of FriendEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.FriendEntry;

import java.util.List;

public class PhoneBookResponse extends BaseResponse {
    public List<FriendEntry> data;
}
