package com.lanlerio.securitysdk.response;

import java.util.List;

/**
 * 学习内容列表
 */
public class EducationInfoResponse extends BaseResponse {

    public List<EducationInfo> data;

    public static class EducationInfo {
        public long id;
        public String title;
        public String type;
        public String url;
    }
}
