/*
 * Extends BaseResponse with one ArticleInfoEntry holding two long counters and three boolean
 * flags.
 */
package com.lanlerio.securitysdk.response;

public class GetArticleInfoResponse extends BaseResponse {
    public ArticleInfoEntry data;

    /**
     * Non-static inner class; an instance needs an enclosing response.
     */
    public class ArticleInfoEntry {
        public long comments;
        public boolean isupvot;
        public boolean collect;
        public boolean attention;
        public long upvoters;
    }
}
