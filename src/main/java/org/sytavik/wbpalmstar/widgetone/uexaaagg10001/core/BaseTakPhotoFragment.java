package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;
import com.lanlerio.util.LogUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/**
 * Fragment twin of BaseTakePhotoActivity: a lazy fragment told the outcome of taking a photo.
 */
public class BaseTakPhotoFragment<T extends IBaseAction> extends BaseLazyFragment<T> implements TakePhoto.TakeResultListener {

    @Override
    public void takeSuccess(TResult result) {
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
}
