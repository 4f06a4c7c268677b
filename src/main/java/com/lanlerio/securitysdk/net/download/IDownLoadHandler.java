package com.lanlerio.securitysdk.net.download;

import okhttp3.ResponseBody;

import retrofit2.Callback;

/**
 * 下载线程的执行接口
 */
public interface IDownLoadHandler extends Callback<ResponseBody> {
}
