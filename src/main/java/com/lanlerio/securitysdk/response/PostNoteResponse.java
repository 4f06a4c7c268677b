/*
 * Extends BaseResponse with a long aid and a list of pics strings.
 */
package com.lanlerio.securitysdk.response;

import java.util.List;

public class PostNoteResponse extends BaseResponse {
    public long aid;
    public List<String> pics;
}
