/*
 * Carries a list of CollectEntry items in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.CollectEntry;

import java.util.List;

public class CollectArtResponse extends BaseResponse{

	public List<CollectEntry> data;
}
