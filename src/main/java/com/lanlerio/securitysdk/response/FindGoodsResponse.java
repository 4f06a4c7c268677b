/*
 * Extends BaseResponse with two lists, cls of GoodsTypeEntry and hots of GoodsHotEntry.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.GoodsHotEntry;
import com.lanlerio.model.entity.GoodsTypeEntry;

import java.util.List;

public class FindGoodsResponse extends BaseResponse {
    public List<GoodsTypeEntry> cls;
    public List<GoodsHotEntry> hots;
}
