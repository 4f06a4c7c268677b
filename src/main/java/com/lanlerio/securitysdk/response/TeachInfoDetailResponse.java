package com.lanlerio.securitysdk.response;

import java.util.List;

/**
 * 学习内容详情
 */
public class TeachInfoDetailResponse extends BaseResponse {

    public List<TeachInfoDetail> data;

    public static class TeachInfoDetail {
        public long id;
        public String title;
        public String describe;
        public String url;
        public long size;
        public int num;
        public int count;
        public String status;
        public String version;
    }
}
