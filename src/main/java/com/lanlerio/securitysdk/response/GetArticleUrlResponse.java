/*
 * Adds no fields or methods; it carries only what BaseResponse declares.
 */
package com.lanlerio.securitysdk.response;

public class GetArticleUrlResponse extends BaseResponse {
}
