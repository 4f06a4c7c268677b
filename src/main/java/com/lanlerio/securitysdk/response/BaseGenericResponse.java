package com.lanlerio.securitysdk.response;

/**
 * data 类型由接口决定的通用返回
 */
public class BaseGenericResponse<T> extends BaseResponse {

    public T data;
}
