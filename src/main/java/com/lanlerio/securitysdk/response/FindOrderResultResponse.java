/*
 * Extends BaseResponse with a single OrderResultEntry object in data.
 */
package com.lanlerio.securitysdk.response;

import com.lanlerio.model.entity.OrderResultEntry;

public class FindOrderResultResponse extends BaseResponse {
    public OrderResultEntry data;
}
