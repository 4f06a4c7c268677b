/*
 * Carries an int count and two lists of topic entries beyond BaseResponse.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.TopTipEntry;

import java.util.List;

public class ThemeListResponse extends BaseResponse{

    public int usrs;
    public List<TopTipEntry> data;
    public List<TopTipEntry> mytopics;
}
