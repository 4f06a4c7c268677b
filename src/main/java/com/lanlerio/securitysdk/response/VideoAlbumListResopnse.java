/*
 * Wraps a list of video album entries beyond BaseResponse.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.VideoAlbumEntry;

import java.util.List;

public class VideoAlbumListResopnse extends BaseResponse {
    public List<VideoAlbumEntry> data;
}
