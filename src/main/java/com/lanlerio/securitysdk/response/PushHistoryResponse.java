/*
 * Extends BaseResponse with an int count, a createTime kept as String, and a PushHistoryEntry
 * list.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.PushHistoryEntry;

import java.util.List;

public class PushHistoryResponse extends BaseResponse {
    public int count;
    public String createTime;
    public List<PushHistoryEntry> data;
}
