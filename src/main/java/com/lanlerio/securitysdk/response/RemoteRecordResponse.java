/*
 * Does not extend BaseResponse; it declares its own status and count, and puts its
 * RemoteRecordEntry list in message.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.RemoteRecordEntry;

import java.util.List;

public class RemoteRecordResponse {
    public int status;
    public int count;
    public List<RemoteRecordEntry> message;
}
