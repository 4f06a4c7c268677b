/*
 * Runtime exception that carries the matched forbidden substring in valid alongside the message;
 * ValidateInterceptor raises it when a query value contains a blocked token.
 */
package com.lanlerio.securitysdk.exception;

/**
 * ------------------------- 文件说明 -------------------------
 * 1. 非法字符校验异常
 * ------------------------------------------------------------
 */

public class ValidateException extends RuntimeException {
    public String valid;

    public ValidateException(String message, String valid) {
        super(message);
        this.valid = valid;
    }
}
