package com.lanlerio.securitysdk.response;

/**
 * 图片验证码：img_pic 为编码后的图片数据（Rc4Encrypt.decode 转成字节），uid 为该验证码编号
 */
public class CreateImgCheckCodeInfoResponse extends BaseResponse {

    public String img_pic;
    public String uid;
}
