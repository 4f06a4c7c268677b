/*
 * Carries one topic, two lists of note items and a long count, beyond BaseResponse.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.NoteItemEntry;
import com.lanlerio.model.entity.TopTipEntry;

import java.util.List;

public class ThemeDetailResponse extends BaseResponse{

    public TopTipEntry topic;
    public List<NoteItemEntry> hot;
    public List<NoteItemEntry> all;
    public long num;
}
