package com.lanlerio.securitysdk.exception;

/**
 * 强制登录下线时抛出
 */

public class UnLoginThrowable extends RuntimeException {
}
