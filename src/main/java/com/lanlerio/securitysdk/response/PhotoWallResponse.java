/*
 * Extends BaseResponse with a list of PhotoTmp entries, declared as a non-static inner class.
 */
package com.lanlerio.securitysdk.response;

import java.util.Date;
import java.util.List;

public class PhotoWallResponse extends BaseResponse {
    public List<PhotoTmp> data;

    public class PhotoTmp {
        public long id;
        /**
         * A byte, so it is limited to the range -128 to 127.
         */
        public byte type;
        public String path;
        public String did;
        public String snumber;
        public Date createtime;
    }

}
