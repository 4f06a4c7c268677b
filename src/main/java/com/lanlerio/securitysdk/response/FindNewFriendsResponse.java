/*
 * Extends BaseResponse with a list of NewFriend entries, each holding rdid and rname.
 */
package com.lanlerio.securitysdk.response;

import java.io.Serializable;
import java.util.List;

public class FindNewFriendsResponse extends BaseResponse {
    public List<NewFriend> data;

    /**
     * Non-static inner class; an instance needs an enclosing response.
     */
    public class NewFriend implements Serializable {
        public String rdid;
        public String rname;

    }
}
