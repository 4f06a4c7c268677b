/*
 * Wraps a string in an OkHttp RequestBody whose media type is text/plain.
 */
package com.lanlerio.securitysdk.util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AZUtils {

    public static RequestBody toCommonRequestBody(String content) {
        return RequestBody.create(MediaType.parse("text/plain"), content);
    }
}
