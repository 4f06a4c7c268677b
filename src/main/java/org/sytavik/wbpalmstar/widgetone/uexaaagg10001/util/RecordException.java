/*
 * Checked exception for recording failures that carries one of the numeric codes below in
 * errorCode.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

/**
 * 录音异常
 */
public class RecordException extends Exception {
    /**
     * 没有录音权限
     */
    public static final int CODE_ERROR_NO_PERMISSION = 1003;
    /**
     * 未知错误
     */
    public static final int CODE_ERROR_UNKNOWN = -1;
    /**
     * 录音时间太短
     */
    public static final int CODE_ERROR_TOO_SHORT = 1001;
    /**
     * 存储空间不足
     */
    public static final int CODE_ERROR_STORAGE_NOT_ENOUGH = 1002;

    /**
     * Holds whatever code the constructor received; nothing limits it to the listed constants.
     */
    public int errorCode;

    public RecordException(int errorCode) {
        this.errorCode = errorCode;
    }
}
