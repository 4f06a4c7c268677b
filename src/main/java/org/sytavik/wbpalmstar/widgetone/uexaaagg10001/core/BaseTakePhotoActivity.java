/*
 * Bases photo-capture screens on the TakePhoto library; the activity serves as both the result
 * listener and the permission InvokeListener. Its lifecycle methods pass saved state, activity
 * results and permission answers to a lazily created TakePhoto instance. A TakePhoto call first
 * passes through invoke, which checks permissions. When that check must wait, the pending call is
 * kept in invokeParam, and onRequestPermissionsResult resumes it. The config and crop helpers give
 * subclasses ready option sets to apply.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.content.Intent;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class BaseTakePhotoActivity<T extends IBaseAction> extends BaseActivity<T> implements TakePhoto.TakeResultListener, InvokeListener {

    protected TakePhoto takePhoto;
    protected InvokeParam invokeParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // TakePhoto is created and given the saved state before the base class's onCreate runs.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // invokeParam is the call that invoke saved while waiting for the user's answer; the
        // library resumes it here according to the granted type.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Created once; the invocation handler wraps the implementation so each TakePhoto call
            // passes through invoke for the permission check.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The default result handlers only write to the log; nothing is shown to the user.
        LogUtils.log("takeSuccess：" + result.getImage().getCompressPath());
    }

    @Override
    public void takeFail(TResult result, String msg) {
        LogUtils.log("takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        LogUtils.log(getResources().getString(R.string.msg_operation_canceled));
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this),
                invokeParam.getMethod());
        // Only a WAIT result stores the parameters, which onRequestPermissionsResult replays once
        // the user answers.
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * 最好以选择是否用自己的相册作为一个开关
     */
    protected void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        builder.setWithOwnGallery(false);
        takePhoto.setTakePhotoOptions(builder.create());
    }


    /**
     * 拍照获取的照片压缩
     */
    protected void configCompress(TakePhoto takePhoto) {
        // Small preset: size limit 10240 with a 132-pixel cap, matching the 132 by 132 output of
        // getCropOptions; the raw file is kept.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(10240)
                .setMaxPixel(132)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, true);
    }

    protected void configCompressDynamic(TakePhoto takePhoto) {
        // Larger preset: size limit 500 * 1024 = 512000 and an 800-pixel cap, still keeping the
        // raw file.
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(500 * 1024)
                .setMaxPixel(800)
                .enableReserveRaw(true)
                .create();
        takePhoto.onEnableCompress(config, true);
    }


    protected CropOptions getCropOptions() {
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(132).setOutputY(132);
        builder.setWithOwnCrop(false);
        return builder.create();
    }

    protected CropOptions getCropOptions2() {
        // Same as getCropOptions except for a 1200 by 1200 output.
        CropOptions.Builder builder = new CropOptions.Builder();
        builder.setOutputX(1200).setOutputY(1200);
        builder.setWithOwnCrop(false);
        return builder.create();
    }



}
