/*
 * Retrofit callback for a file download. A successful response hands its body stream to
 * SaveToFileTask, which writes it to savePath off the main thread and then reports to success,
 * failure and request. Non-success responses go to error, and transport failures go to failure.
 * request is used only by the save task, which ends the request.
 */
package com.lanlerio.securitysdk.net.download;

import com.lanlerio.securitysdk.net.callback.IError;
import com.lanlerio.securitysdk.net.callback.IFailure;
import com.lanlerio.securitysdk.net.callback.IRequest;
import com.lanlerio.securitysdk.net.callback.ISuccess;

import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 下载线程的执行类
 */
public class DownloadHandler implements IDownLoadHandler {
    private ISuccess success;
    private IFailure failure;
    private IError error;
    private IRequest request;
    /**
     * Target file path, opened with FileOutputStream by the save task, so an existing file is
     * overwritten.
     */
    private String savePath;

    public DownloadHandler(ISuccess success, IFailure failure, IError error, IRequest request, String savePath) {
        this.success = success;
        this.failure = failure;
        this.error = error;
        this.request = request;
        this.savePath = savePath;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            //这里执行写入本地相关的逻辑
            ResponseBody body = response.body();
            // The stream is not read or closed here; the save task owns it and closes it when
            // writing ends.
            InputStream is = body.byteStream();
            // Saving runs as a background task, which reports success or failure once the bytes
            // are on disk or the write failed; onRequestEnd from the task marks completion.
            saveToFile(is);
        } else {
            if (error != null) {
                error.onError(response.code(), response.message());
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        if (failure != null) {
            failure.onFailure(t.getMessage());
        }
    }

    /**
     * 执行写入本地的相关逻辑
     * @param is
     */
    private void saveToFile(InputStream is) {
        new SaveToFileTask(is, savePath, request, success, failure).execute();
    }
}
