/*
 * Dialog that shows the current device's did, plus its registration code as text and as a QR
 * image. onViewCreated fills in the did, then asks DeviceQrCodeAction to query the code for the
 * current user and device. The result arrives through onRegCodeLoaded, which draws the QR code at
 * the image view's own size. The cancel button closes the dialog.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.model.entity.Device;
import com.lanlerio.util.LogUtils;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.IDeviceQrCodeConstruct;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.DeviceQrCodeAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;

public class DeviceQrCodeFragment extends BaseDialogFragment<IDeviceQrCodeConstruct.IDeviceQrCodeAction>
    implements IDeviceQrCodeConstruct.IDeviceQrCodeView {

    private TextView mTvDid, mTvRegCode;
    private ImageView mIvQrCode;

    @Override
    public IDeviceQrCodeConstruct.IDeviceQrCodeAction getAction() {
        return new DeviceQrCodeAction(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_frag_qr;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final View tvQrCode = view.findViewById(R.id.tv_qr_title);
        final Device currentDevice = getApp().getCurrentDevice();
        // For these two models the title is hidden with INVISIBLE, so it still takes its space and
        // the layout does not shift.
        if (currentDevice.model.equals("g72gra") || currentDevice.model.equals("g72grb")) {
            tvQrCode.setVisibility(View.INVISIBLE);
        }

        mTvDid = (TextView) view.findViewById(R.id.tv_did);
        mTvRegCode = (TextView) view.findViewById(R.id.tv_content);
        mIvQrCode = (ImageView) view.findViewById(R.id.iv_qr_code);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvDid.setText(getString(R.string.format_device_did, currentDevice.did));
        // The query result is delivered to onRegCodeLoaded.
        mAction.queryRegCode(getApp().getUser_2(), getApp().getCurrentDevice());
    }

    @Override
    public void onRegCodeLoaded(final String regCode) {
        if (!TextUtils.isEmpty(regCode)){
            mTvRegCode.setText(getString(R.string.format_device_reg_code, regCode));

            // The QR bitmap is created at the view's pixel size, so it needs a width; before the
            // first layout pass the width is 0.
            if (mIvQrCode.getWidth() > 0) {
                Bitmap bitmap = CodeUtils.createImage(regCode, mIvQrCode.getWidth(), mIvQrCode.getHeight(), null);
                LogUtils.i("----------ImageView 已经初始化完毕--------");
                mIvQrCode.setImageBitmap(bitmap);
            } else {
                LogUtils.i("----------ImageView 初始化完毕后设置background--------");
                // Posting defers the drawing to a later turn of the main thread, by which time the
                // pending layout has normally given the view its size.
                mIvQrCode.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = CodeUtils.createImage(regCode, mIvQrCode.getWidth(), mIvQrCode.getHeight(), null);
                        mIvQrCode.setImageBitmap(bitmap);
                    }
                });
            }
        } else {
            LogUtils.i("----------获取注册码失败----------");

            // An empty or null code clears both the text and any earlier QR image.
            mTvRegCode.setText(null);
            mIvQrCode.setImageDrawable(null);
        }
    }
}
