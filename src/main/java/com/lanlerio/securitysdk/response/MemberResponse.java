/*
 * Extends BaseResponse with one MemberEntry in entry and a list of MemberEntry in entries.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.MemberEntry;

import java.util.List;

public class MemberResponse extends BaseResponse {
    public MemberEntry entry;
    public List<MemberEntry> entries;
}
