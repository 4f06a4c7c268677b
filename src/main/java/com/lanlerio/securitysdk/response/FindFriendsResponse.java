/*
 * Extends BaseResponse with a list of Friend entries and a separate newpp string.
 */
package com.lanlerio.securitysdk.response;

import java.io.Serializable;
import java.util.List;

public class FindFriendsResponse extends BaseResponse {
    public List<Friend> data;
    public String newpp;

    /**
     * Friend is a non-static inner class, so creating one needs an enclosing response.
     */
    public class Friend implements Serializable {
        public String did;
        public String relationid;

    }
}
