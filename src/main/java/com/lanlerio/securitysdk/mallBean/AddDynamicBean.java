package com.lanlerio.securitysdk.mallBean;

/**
 * 发表动态bean
 */
public class AddDynamicBean {
}
