package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import com.lanlerio.util.LogUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 社区接口的回答是 JSON 文本；读不出或解析失败只记日志
 */
abstract class JsonCallback implements Callback<ResponseBody> {

    abstract void onJson(String json) throws Exception;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            onJson(response.body().string());
        } catch (Exception e) {
            LogUtils.log(e);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        LogUtils.log(t);
    }
}
