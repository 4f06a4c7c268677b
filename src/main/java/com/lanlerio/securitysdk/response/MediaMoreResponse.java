/*
 * Extends BaseResponse with a list of the nested FindSectionEntry.ResourceEntry type.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.securitysdk.model.FindSectionEntry;

import java.util.List;

public class MediaMoreResponse extends BaseResponse {
    public List<FindSectionEntry.ResourceEntry> data;
}
