/*
 * Carries a string code and an ArrayList of video entries beyond BaseResponse.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.VideoEntry;

import java.util.ArrayList;

public class VideoAlbumResponse extends BaseResponse {

	public String code;
	public ArrayList<VideoEntry> data;

}
