/*
 * Shows the result screen after a bind request. On success it offers a button that opens
 * BabyInfoOldActivity. When the intent says binding is not yet approved, it shows a
 * waiting-for-authorization view with an explanation dialog instead. The device picture comes from
 * the intent's PARAM value. Leaving through finish sends the user to a home screen chosen by how
 * many devices the app holds, unless the edit screen was opened, which the goEdit flag records.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.bind;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.util.LogUtils;

import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.HomeActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.BabyInfoOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old.HomeOldActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgDialog;

public class BindSuccessActivity extends BaseActivity<IBindDeviceConstruct.IBindSuccessAction> implements IBindDeviceConstruct.IBindSuccessView {
    private boolean fromSignUp;
    /**
     * Set when BabyInfoOldActivity is opened. Once it is true, finish closes this screen without
     * starting any home activity.
     */
    private boolean goEdit;
    private boolean isBindSuccess;

    @Override
    public int getLayoutId() {
        return R.layout.act_bind_success;
    }

    @Override
    protected void initViews() {
        super.initViews();
        fromSignUp = getIntent().getBooleanExtra("fromSignUp", false);
        // Defaults to true, so an intent without this extra shows the success layout.
        isBindSuccess = getIntent().getBooleanExtra("isBindSuccess", true);
        String deviceName = getIntent().getStringExtra("name");
        LogUtils.i("fromSignUp=" + fromSignUp);
        View btnOk = findViewById(R.id.btn_ok);
        View btnNext = findViewById(R.id.btn_next);
        // Pending authorization: the OK button is hidden, the description puts the name extra into
        // the wait text, and a question link opens the explanation.
        if (!isBindSuccess) {
            btnOk.setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_title)).setText(R.string.wait_author);
            TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
            tvDesc.setText(String.format(Locale.getDefault(), getString(R.string.wait_for_author), deviceName));
            tvDesc.setVisibility(View.VISIBLE);

            View tvAuthorQuestion = findViewById(R.id.tv_author_question);
            ((TextView) findViewById(R.id.tv_tip)).setText(R.string.explain_wait_author);
            tvAuthorQuestion.setVisibility(View.VISIBLE);
            tvAuthorQuestion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog has a single acknowledge button: its click listener does nothing
                    // and the cancel button is hidden, so pressing it only closes the dialog.
                    SgDialog dialog = SgAlertDialog.newInstance(getString(R.string.author_question_desc), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.setEnsureText(R.string.i_know);
                    dialog.setTitle(getString(R.string.author_question));
                    dialog.setCancelVisible(false);
                    dialog.show(getSupportFragmentManager(), null);
                }
            });
        }
        // goEdit is set before the edit screen starts, so a later finish of this activity does not
        // also start a home screen.
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goEdit = true;
                startActivity(new Intent(getContext(), BabyInfoOldActivity.class));
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the overridden finish below, which may start a home screen first.
                finish();
            }
        });
        ImageView ivDeviceType = (ImageView) findViewById(R.id.iv_device_type);
        // Values 1 to 5 pick the watch, pet, car, package and card pictures, and 6 picks a generic
        // device picture. A missing extra counts as 1, and any other value leaves the layout's own
        // image.
        switch (getIntent().getIntExtra("PARAM", 1)) {
            case 1:
                ivDeviceType.setImageResource(R.drawable.login_device_type_large_watch);
                break;
            case 2:
                ivDeviceType.setImageResource(R.drawable.login_device_type_large_pet);
                break;
            case 3:
                ivDeviceType.setImageResource(R.drawable.login_device_type_large_car);
                break;
            case 4:
                ivDeviceType.setImageResource(R.drawable.login_device_type_large_package);
                break;
            case 5:
                ivDeviceType.setImageResource(R.drawable.login_device_type_large_card);
                break;
            case 6:
                ivDeviceType.setImageResource(R.drawable.bind_sucess_device);
                break;
        }
    }

    @Override
    public void finish() {
        if (!goEdit) { // 未进入编辑时，进入主界面
            // With exactly one device, the home screen matches the current device's model (old
            // home or new home). With no devices, the new home is used. With two or more, no home
            // is started and the activity just closes.
            int size = getApp().getDeviceList().size();
            LogUtils.i("getApp().getDeviceList().size()=" + size);
            if (size == 1) {
                if (DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
                    Intent intent1 = new Intent(getContext(), HomeOldActivity.class);
                    // NEW_TASK with CLEAR_TASK drops the existing task, so the chosen home becomes
                    // its only activity.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getContext().startActivity(intent1);
                } else if (!DeviceMode.isOldModel(getApp().getCurrentDevice().model)) {
                    Intent intent1 = new Intent(getContext(), HomeActivity.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    getContext().startActivity(intent1);
                }
            } else if (size == 0) {
                Intent intent2 = new Intent(getContext(), HomeActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getContext().startActivity(intent2);
            }
        }
        // Always called, whether or not a home screen was started.
        super.finish();
    }
}
