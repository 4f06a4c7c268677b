/*
 * Lets the user scan or type an ICCID and passes any value that StringUtils.verifyIccid accepts to
 * the hosting context's openQueryNumberView. Scanned text arrives through analyzeCallback and goes
 * to onScanResult. There it is either forwarded, or rejected with a message and a delayed
 * restart_preview message to the capture fragment's handler. Typed text goes through
 * openInputDialog, and a rejected entry opens an error dialog whose confirm button reopens the
 * input dialog. The captureFragment field is set up in onViewCreated and used again by the preview
 * restarts in onReVisible and onScanResult.
 */
package com.lanlerio.aqsh.ui.iccid.scan;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.mirovan.guanailiao.R;
import com.lanlerio.aqsh.ui.iccid.IIccidConstruct;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.StringUtils;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.SgPromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseLazyFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;

public class IccidScanFragment extends BaseLazyFragment<IIccidConstruct.IScanAction> implements IIccidConstruct.IScanView {

    /**
     * Scanner child fragment shown in fl_zxing_container; null until onViewCreated finds or
     * creates it.
     */
    private CaptureFragment captureFragment;

    @Override
    public String getTitleString() {
        return getString(R.string.iccid_title);
    }

    @Override
    protected ImmersionBar createImmersionBar() {
        return ImmersionBar.with(this)
                .transparentStatusBar()
                .statusBarAlpha(0)
                .flymeOSStatusBarFontColor(com.galtenix.ui.R.color.black_alpha_240)
                .statusBarView(mLibTitleBarStatus);
    }

    @Override
    public void onReVisible() {
        super.onReVisible();
        immersionInit();
        // Restarts the camera preview one second after the fragment becomes visible again, for
        // example after coming back from a query screen; skipped while the capture fragment or its
        // handler is null.
        if (captureFragment != null) {
            if(captureFragment.getHandler() != null) {
                captureFragment.getHandler().sendEmptyMessageDelayed(com.lanlerio.map.R.id.restart_preview, 1000);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(R.id.btn_input).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInputDialog();
            }
        });
        TextView btnHistory = (TextView) view.findViewById(R.id.btn_history);
        // setFlags replaces the paint's flags with only the underline flag.
        btnHistory.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQueryHistoryView();
            }
        });

        // An existing scanner is looked up in the container only on a fresh creation; after a
        // restore the field starts null, so the branch below creates a new one and replace() swaps
        // it in.
        if (savedInstanceState == null) {
            captureFragment = (CaptureFragment) getFragmentManager().findFragmentById(com.lanlerio.map.R.id.fl_zxing_container);
        }
        // A fragment found by the lookup is used as is; the custom layout argument and
        // analyzeCallback are set only on a fragment created here. analyzeCallback is a field
        // initializer, so it is already set when it is passed.
        if (captureFragment == null) {
            /**
             * 执行扫面Fragment的初始化操作
             */
            captureFragment = new CaptureFragment();
            // 为二维码扫描界面设置定制化界面
            Bundle bundle = new Bundle();
            bundle.putInt("layout_id", R.layout.frag_iccid_scan_qr);
            captureFragment.setArguments(bundle);

            captureFragment.setAnalyzeCallback(analyzeCallback);
            getSupportFragmentManager().beginTransaction().replace(com.lanlerio.map.R.id.fl_zxing_container, captureFragment).commit();

        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_iccid_scan;
    }

    @Override
    public void openInputDialog() {
        // Accepted text goes to the number query; anything else opens openInputErrorDialog, whose
        // confirm button reopens this dialog, so the prompt repeats until an accepted ICCID is
        // typed or the dialog is dismissed.
        SgPromptDialog.newInstance(null, new SgPromptDialog.PromptListener() {
            @Override
            public void onPromptCallback(SgPromptDialog dialog, String promptString) {
                if (StringUtils.verifyIccid(promptString)) {
                    openQueryNumberView(promptString);
                } else {
                    openInputErrorDialog();
                }
            }
        }).setHint(getString(R.string.iccid_input_hint))
                .setInitEditListener(new SgPromptDialog.InitEditListener() {
                    @Override
                    public void initEditText(EditText editText) {
                        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                        // The LengthFilter and the DigitsKeyListener used as a filter apply to
                        // every text change, pasted text included, so the field holds at most 20
                        // characters, all of them digits 0 to 9.
                        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), DigitsKeyListener.getInstance("0123456789")});
                    }
                }).setTitle(getString(R.string.iccid_input_title))
                .show(getSupportFragmentManager(), null);
    }

    @Override
    public void openQueryHistoryView() {
        LogUtils.i("--------------查询记录--------------");
        // Navigation is delegated to the hosting context; if that context does not implement
        // IccidView, the tap does nothing.
        if (getContext() != null && getContext() instanceof IIccidConstruct.IccidView) {
            ((IIccidConstruct.IccidView) getContext()).openQueryHistoryView();
        }
    }

    @Override
    public void onScanResult(String scanResult) {
        // A rejected scan shows iccid_input_error1 and restarts the preview after two seconds so
        // scanning resumes; an accepted scan is handed on without a restart, which leaves the
        // restart to onReVisible.
        if (StringUtils.verifyIccid(scanResult)) {
            openQueryNumberView(scanResult);
        } else {
            showShortMessage(R.string.iccid_input_error1);
            captureFragment.getHandler().sendEmptyMessageDelayed(com.lanlerio.map.R.id.restart_preview, 2000);
        }
    }

    @Override
    public void openInputErrorDialog() {
        SgAlertDialog.newInstance(getString(R.string.iccid_input_error))
                .setEnsureText(R.string.iccid_input_error_ensure)
                .setSureClickedListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openInputDialog();
                    }
                }).show(getSupportFragmentManager(), null);
    }

    @Override
    public void openQueryNumberView(String iccid) {
        LogUtils.i("--------------查询号码--------------");
        if (getContext() != null && getContext() instanceof IIccidConstruct.IccidView) {
            ((IIccidConstruct.IccidView) getContext()).openQueryNumberView(iccid);
        }
    }

    /**
     * Decode failures are passed on as null, so both outcomes go through the single verification
     * path in onScanResult.
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            onScanResult(result);
        }

        @Override
        public void onAnalyzeFailed() {
            onScanResult(null);
        }
    };
}
