/*
 * OkHttp interceptor that rejects requests whose query parameter values contain any token from a
 * fixed blocklist before sending. Each value is lowercased and tested for every listed substring,
 * and also for the words and/or surrounded by spaces. The first hit raises ValidateException,
 * which is rethrown wrapped in an IOException so the call fails. Only URL query values are
 * checked; parameter names and request bodies are not.
 */
package com.lanlerio.securitysdk.interceptor;

import com.lanlerio.securitysdk.exception.ValidateException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * ------------------------- 文件说明 -------------------------
 * 1.网关接口数据校验，规范参数内容(防注入使用)
 * ------------------------------------------------------------
 */

public class ValidateInterceptor implements Interceptor {
    /**
     * Public and mutable, so entries added elsewhere also take part in the check; every built-in
     * entry is lowercase to match the lowercased values.
     */
    public static final List<String> mValidStringList = new ArrayList<>();

    static {

        mValidStringList.clear();
        mValidStringList.add("*");
        mValidStringList.add("/*");
        mValidStringList.add("--");
        mValidStringList.add("./");
        mValidStringList.add("'");
        mValidStringList.add(";");
        mValidStringList.add("<");
        mValidStringList.add("user()");
        mValidStringList.add("database");
        mValidStringList.add("information_schema");
        mValidStringList.add("mysql");
        mValidStringList.add("sleep");
        // Matching is by plain substring, so "null" rejects "nullable", "like" rejects "likely",
        // and "*" rejects any value containing an asterisk.
        mValidStringList.add("null");
        mValidStringList.add("union");
        mValidStringList.add("union all");
        mValidStringList.add("/and");
        mValidStringList.add("/or");
        mValidStringList.add("/like");
        mValidStringList.add("like");
        //黑名单
        mValidStringList.add("insert");
        mValidStringList.add("delete");
        mValidStringList.add("select");
        mValidStringList.add("update");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        try {

            HttpUrl url = chain.request().url();
            Set<String> keys = url.queryParameterNames();

            for (String key : keys) {
                String value = url.queryParameter(key);
                if (value != null) {
                    // Lowercasing first makes the check case-insensitive, e.g. "SELECT" matches
                    // "select".
                    value = value.toLowerCase();
                    for (String check : mValidStringList) {
                        if (value.contains(check)) {
                            throw new ValidateException("非法字符", check);
                        } else if (value.contains(" and ")) {
                            throw new ValidateException("非法字符", "and");
                        } else if (value.contains(" or ")) {
                            throw new ValidateException("非法字符", "or");
                        }

                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // An IOException passes through as is; anything else, including ValidateException, is
            // wrapped, so callers get an IOException whose cause holds the matched token in valid.
            if (e instanceof IOException) {
                throw (IOException) e;
            }
            throw new IOException(e.getMessage(), e);
        }
        // proceed is outside the try, so network IOExceptions bypass the catch above.
        Request request = chain.request();
        return chain.proceed(request);
    }
}
