package com.lanlerio.securitysdk.response;

import java.util.Date;
import java.util.List;

/**
 * 报警消息列表；type 为 4 位十六进制的报警类型位串，如 "0001"
 */
public class FindAlarmInfoResponse extends BaseResponse {

    public List<AlarmInfoGson> data;

    public static class AlarmInfoGson {
        public long id;
        public Date createtime;
        public String message;
        public String type;
    }
}
