/*
 * Declares the Retrofit HTTP endpoints that RequestService calls: get, form post, signed form
 * post, put, delete with a form body, and a raw download. Every method except download returns the
 * body as a String.
 */
package com.lanlerio.securitysdk.net;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IRestService {

    /**
     * The leading slash resolves the path from the host root rather than from the base URL's path,
     * and a slash inside path is encoded by default, so nested paths become one segment.
     */
    @GET("/{path}")
    Call<String> get(@Path("path") String path, @QueryMap Map<String, Object> params);

    @FormUrlEncoded
    @POST
    Call<String> post(@Url() String url, @FieldMap Map<String, Object> params);

    /**
     * Builds /app/{sid}/S10APP/{url} and adds the KEY_NEW_SIGN query parameter with whatever value
     * the caller passes.
     */
    @FormUrlEncoded
    @POST("/app/{sid}/S10APP/{url}")
    Call<String> postBySign(@Path("url") String url, @Path("sid")String sid,
                                 @FieldMap Map<String, Object> params,
                                 @Query("KEY_NEW_SIGN") String KEY_NEW_SIGN);

    @FormUrlEncoded
    @PUT
    Call<String> put(@Url String url, @FieldMap Map<String, Object> params);

    @HTTP(method = "DELETE", hasBody = true)
    @FormUrlEncoded
    Call<String> delete(@Url String url, @FieldMap Map<String, Object> params);

    /**
     * ResponseBody is returned unconverted so the handler can stream the bytes to disk.
     */
    @GET
    Call<ResponseBody> download(@Url String url, @QueryMap Map<String, Object> params);

}
