// Stands in for zxing-library's CaptureActivity (com.uuzuche.lib_zxing): a scan screen returning its text under "PARAM".
package com.uuzuche.lib_zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        CaptureFragment fragment = new CaptureFragment();
        fragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                // the callers read the text as "PARAM" (QrScanUtils.RESULT)
                setResult(RESULT_OK, new Intent().putExtra("PARAM", result));
                finish();
            }

            @Override
            public void onAnalyzeFailed() {
                setResult(RESULT_OK, new Intent());
                finish();
            }
        });
        getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commit();
    }
}
