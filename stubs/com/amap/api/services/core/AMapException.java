// Stands in for AMap search SDK's AMapException (com.amap.api.services.core): a failed search, and the success code.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
