/*
 * Extends BaseResponse with a PositionRecord list, reachable both as the public data field and
 * through getData and setData, which read and write that same field directly.
 */
package com.lanlerio.securitysdk.response;

import java.util.Date;
import java.util.List;

public class PositionRecordResponse extends BaseResponse {
    public List<PositionRecord> data;

    public List<PositionRecord> getData() {
        return data;
    }

    public void setData(List<PositionRecord> data) {
        this.data = data;
    }

    /**
     * Non-static inner class; an instance needs an enclosing response.
     */
    public class PositionRecord {

        public long id;
        public int cid1;
        public long lac1;
        public double lat_co;
        public double lat;
        public String northsouth;

        public double lng_co;
        public double lng;
        public String eastwest;

        public byte datatype;
        public Date positiondate;
        public double speed;

    }

}
