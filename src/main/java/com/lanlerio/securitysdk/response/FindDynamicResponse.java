/*
 * Extends BaseResponse with a list of NoteItemEntry records in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.NoteItemEntry;

import java.util.List;

public class FindDynamicResponse extends BaseResponse {
    public List<NoteItemEntry> data;
}
