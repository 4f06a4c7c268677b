/*
 * OkHttp interceptor that signs requests marked with a KEY_NEW_SIGN query parameter. It strips the
 * marker and any KEY_NEW_SIGN-prefixed exclusion parameters from the URL. It then gathers the
 * remaining query parameters plus any form fields, sorts their names, drops excluded ones, and
 * passes name and value arrays to CommandCreator.sign. The result is added as a "sign" form field
 * for FormBody requests or a "sign" query parameter for GET requests; unmarked requests are
 * forwarded untouched.
 */
package com.lanlerio.securitysdk.interceptor;

import android.text.TextUtils;

import com.mirovan.guanailiao.CommandCreator;
import com.lanlerio.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * ------------------------- 文件说明 -------------------------
 * 1.签名生成拦截器
 * ------------------------------------------------------------
 */

public class SignInterceptor implements Interceptor {


    public static final String KEY_NEW_SIGN2 = "KEY_NEW_SIGN2";
    /**
     * Besides marking a request for signing, this string is the prefix for exclusion markers, e.g.
     * KEY_NEW_SIGNtoken=1 keeps token out of the signature.
     */
    public static final String KEY_NEW_SIGN = "KEY_NEW_SIGN";

    /**
     * Read once from CommandCreator when the class loads.
     */
    public static final String SIGN_FLAG = CommandCreator.getSignFlag();
    public static final String SECRET_KEY = "YOUR_SECRET_KEY";


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean isCrc = false;
        String crcString = null;

        String useCRC = request.url().queryParameter(KEY_NEW_SIGN2);

        //@key KEY_NEW_SIGN2 使用CRC校验
        if (useCRC != null) {
            isCrc = true;
        }

        // Only the presence of the marker matters; its value is never read.
        if (request.url().queryParameter(KEY_NEW_SIGN) != null) {
            Request.Builder newRequest = request.newBuilder();
            // The marker is removed before names are collected, so it is neither signed nor sent.
            HttpUrl url = request.url().newBuilder().removeAllQueryParameters(KEY_NEW_SIGN).build();
            newRequest.url(url);
            Set<String> names = url.queryParameterNames();
            List<String> oldNames = new ArrayList<>();
            Map<String, String> oldQueries = new HashMap<>();
            List<String> notSignNames = new ArrayList<>(0);
            HttpUrl.Builder builder = url.newBuilder();
            if (names != null) {
                Iterator<String> iterator = names.iterator();
                while (iterator.hasNext()) {
                    String name = iterator.next();
                    // 以 KEY_NEW_SIGN 开头的参数表示其后缀对应的参数不参与签名
                    if (name.startsWith(KEY_NEW_SIGN)) {
                        notSignNames.add(name.substring(KEY_NEW_SIGN.length()));
                        builder.removeAllQueryParameters(name);
                        continue;
                    }
                    // queryParameter returns the first value of a name, and names is a set, so a
                    // repeated query name is signed once with its first value; a name with no
                    // value is skipped.
                    String query = url.queryParameter(name);
                    if (query != null) {
                        oldNames.add(name);
                        oldQueries.put(name, query);
                    }
                }
            }
            url = builder.build();
            newRequest.url(url);
            // Form fields are appended after the query names; a name present in both places, or
            // twice in the form, is listed twice in oldNames while the map keeps only the last
            // value.
            if (request.body() instanceof FormBody) {
                FormBody formBody = (FormBody) request.body();
                if (formBody != null) {
                    for (int i = 0, size = formBody.size(); i < size; i++) {
                        if (formBody.name(i) == null || formBody.value(i) == null) {
                            continue;
                        }
                        oldNames.add(formBody.name(i));
                        oldQueries.put(formBody.name(i), formBody.value(i));
                    }
                }
            }
            // Natural String order fixes the pair order, e.g. b=2&a=1 is signed as names [a, b]
            // and values [1, 2].
            Collections.sort(oldNames);
            List<String> sortDistinctNames = new ArrayList<>();
            Map<String, String> sortDistinctQueries = new HashMap<>();
            boolean needRemove = false;
            // Exclusions are filtered after sorting, so the order is kept; the filtered lists
            // replace the originals only when at least one name was skipped.
            for (String name : oldNames) {
                if (notSignNames.contains(name)) {
                    LogUtils.i("----------跳过签名参数----------" + name);
                    needRemove = true;
                    continue;
                }
                sortDistinctNames.add(name);
                sortDistinctQueries.put(name, oldQueries.get(name));
            }
            if (needRemove) {
                oldNames.clear();
                oldQueries.clear();
                oldNames.addAll(sortDistinctNames);
                oldQueries.putAll(sortDistinctQueries);
            }
            // Values are looked up by name, so the params and values arrays stay index-aligned.
            String[] params = new String[oldNames.size()];
            String[] values = new String[oldNames.size()];
            oldNames.toArray(params);
            for (int i = 0; i < oldNames.size(); i++) {
                values[i] = oldQueries.get(params[i]);
            }
            // If sign returns null, control falls through to the final proceed, which sends the
            // original request with its markers still attached.
            String curSign = CommandCreator.sign(params, values);
            if (curSign != null) {
                LogUtils.log("-------------------- sign = " + curSign);

                if (request.body() instanceof FormBody) {
                    FormBody.Builder formBodyBuilder = new FormBody.Builder();
                    FormBody curFormBody = (FormBody) request.body();
                    if (curFormBody != null) {
                        for (int i = 0, size = curFormBody.size(); i < size; i++) {
                            // Names and values are copied already encoded, so existing
                            // percent-encoding is not applied a second time before sign is added.
                            formBodyBuilder.addEncoded(curFormBody.encodedName(i), curFormBody.encodedValue(i));
                        }
                    }
                    formBodyBuilder.add("sign", curSign);
                    if (isCrc && !TextUtils.isEmpty(crcString)) {
                        formBodyBuilder.add("sign2", crcString);
                    }

                    // post() makes the outgoing method POST whatever it was; newRequest already
                    // carries the cleaned URL.
                    request = newRequest.url(url).post(formBodyBuilder.build()).build();
                    return chain.proceed(request);
                } else if ("GET".equals(request.method())) {
                    // Excluded parameters stay in the URL and are simply left out of the
                    // signature; only their KEY_NEW_SIGN markers were removed.
                    HttpUrl.Builder curBuilder = url.newBuilder().addQueryParameter("sign", curSign);
                    if (isCrc && !TextUtils.isEmpty(crcString)) {
                        curBuilder.addQueryParameter("sign2", crcString);
                    }
                    HttpUrl curUrl = curBuilder.build();
                    request = request.newBuilder().url(curUrl).build();
                    return chain.proceed(request);
                }
            }
        }
        // Reached for unmarked requests, a null signature, or a marked request that is neither a
        // FormBody nor a GET; each case forwards the unchanged original request.
        return chain.proceed(chain.request());
    }

}
