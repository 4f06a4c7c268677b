package com.lanlerio.securitysdk.response;

import java.util.List;

/**
 * 学习开关：open 1 开，0 关
 */
public class EducationOpenResponse extends BaseResponse {

    public List<EducationOpen> data;

    public static class EducationOpen {
        public int open;
    }
}
