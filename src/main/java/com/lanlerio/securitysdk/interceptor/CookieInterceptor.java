/*
 * OkHttp interceptor that keeps cookies in SecuritySDK. Before each request it writes every stored
 * cookie into one Cookie header. After the response it stores the name and value of each
 * Set-Cookie header back through SecuritySDK.addCookie.
 */
package com.lanlerio.securitysdk.interceptor;

import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CookieInterceptor implements Interceptor {


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Map<String, String> cookieMap = SecuritySDK.getCookies();
        Request.Builder builder = request.newBuilder();
        StringBuilder cookieBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
            cookieBuilder.append(entry.getKey());
            cookieBuilder.append("=");
            cookieBuilder.append(entry.getValue());
            cookieBuilder.append(";");
        }

        // header() replaces any Cookie header already on the request; with no stored cookies the
        // header value is an empty string.
        builder.header("Cookie", cookieBuilder.toString());

        Response response = chain.proceed(builder.build());
        List<String> cookies = response.headers("Set-Cookie");
        if (cookies != null && cookies.size() > 0) {
            for (String cookie : cookies) {
                // Only the text before the first ';' is kept and split at the first '=', so
                // "sid=a=b; Path=/" stores sid -> "a=b" and attributes such as Path are dropped; a
                // cookie without '=' gives one element and is skipped.
                String[] keyValues = cookie.split(";")[0].split("=", 2);
                if (keyValues.length >= 2) {
                    SecuritySDK.addCookie(keyValues[0], keyValues[1]);
                }
            }
        }

        return response;
    }
}
