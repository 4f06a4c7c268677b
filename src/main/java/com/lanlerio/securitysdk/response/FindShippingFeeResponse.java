/*
 * Extends BaseResponse with a single float value in data.
 */
package com.lanlerio.securitysdk.response;

public class FindShippingFeeResponse extends BaseResponse {
    public float data;
}
