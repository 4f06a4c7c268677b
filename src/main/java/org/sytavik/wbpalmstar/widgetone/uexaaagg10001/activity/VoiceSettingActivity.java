/*
 * Lets the user pick a device volume on a vertical slider and sends it to the current device. The
 * starting value comes from the device's VL field. Moving the slider updates the number label and
 * a small, medium or large icon. The OK button reads the label rather than the slider and builds
 * the command with getSendTextCmd. After a successful reply, the value is written back to the
 * cached device's VL field.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.config.ResponseConfig;
import com.lanlerio.securitysdk.response.BaseCmdResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.BoxedVertical;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.Button;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 音量调节
 */
public class VoiceSettingActivity extends BaseActivity {
    private BoxedVertical boxedVertical;
    private String progress;
    private TextView tvNumber;
    private Device currentDevice;
    private ImageView showVoice;
    /**
     * Kept for the toasts in the network callback, where this refers to the callback object.
     */
    Context context;
    /**
     * Encoded plus sign, set by getSendTextCmd. As a field it keeps its last value between calls.
     */
    String decode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_setting);
        currentDevice = getApp().getCurrentDevice();
        String voice = currentDevice.VL;
        context = this;

        boxedVertical = (BoxedVertical) findViewById(R.id.bsb);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        TextView tvTitle = (TextView) findViewById(R.id.titleBarBtnTitle);
        tvTitle.setText(getResources().getString(R.string.voice_adjust));
        //动态改变音量大小的标识图标
        showVoice = (ImageView) findViewById(R.id.voice_show);

        findViewById(R.id.titleBarBtnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {
            // A stored -1 is shown as 1. A value that fails to parse goes to the catch, which also
            // shows 1 but leaves the icon as it is.
            int defData = Integer.parseInt(voice);
            if (defData == -1) {
                defData = 1;
            }
            boxedVertical.setValue(defData);
            tvNumber.setText(defData + "");
            showDefIco(defData);

        } catch (Exception e) {
            boxedVertical.setValue(1);
            tvNumber.setText("1");
        }

        TextView new_title = (TextView) findViewById(R.id.new_title);
        new_title.setText("音量调节");
        TextView new_title_tip = (TextView) findViewById(R.id.new_title_tip);
        new_title_tip.setText("上下滑动可以调节设备音量的大小");

        // This Button is the app's own widget class from the ui.widget package, not
        // android.widget.Button.
        Button btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The value sent is the label text, which the slider listener keeps in step,
                    // not the slider position itself.
                    progress = tvNumber.getText().toString();
                    final Device device = getApp().getCurrentDevice();
                    // The did comes from the device that is current at click time.
                    final String did = device.did;
                    showLoadingMsg();
                    SecuritySDK.SendAdjustVolume(getSendTextCmd(did, progress))
                            .enqueue(new Callback<BaseCmdResponse>() {
                                @Override
                                public void onResponse(Call<BaseCmdResponse> call, Response<BaseCmdResponse> response) {

                                    BaseCmdResponse body = response.body();
                                    // Retrofit gives no body for non-success HTTP responses, so
                                    // those are reported as a failed setting.
                                    if (body == null) {
                                        closeLoadingMsg();
                                        Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    Log.e("VoiceSetting", body.toString());
                                    closeLoadingMsg();

                                    // Only the success code updates the cached VL. The offline
                                    // code gets its own message, and every other code gets the
                                    // generic failure message.
                                    if (body.code == ResponseConfig.CODE_SUCCESS) {
                                        currentDevice.VL = "" + progress;
                                        Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
                                    } else if (body.code == ResponseConfig.CODE_DEVICE_OFF_LINE_2) {
                                        Toast.makeText(context, "设备不在线", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(context, "设置失败", Toast.LENGTH_SHORT).show();
                                    }

                                }

                                @Override
                                public void onFailure(Call<BaseCmdResponse> call, Throwable t) {
                                    // 网络错误
                                    closeLoadingMsg();
                                }
                            });
                } catch (Exception e) {
                    // Errors while building or sending the command are printed and otherwise
                    // ignored.
                    e.printStackTrace();
                }

            }
        });

        boxedVertical.setOnBoxedPointsChangeListener(new BoxedVertical.OnValuesChangeListener() {
            @Override
            public void onPointsChanged(BoxedVertical boxedPoints, int points, float percentage) {
                // A zero reading leaves the label unchanged but still updates the icon. Example:
                // points 7 with percentage 0f shows 7, points 7 with percentage 0.5f shows 6, and
                // points 4 shows 4.
                if (points != 0) {
                    boolean b = false;
                    if (points == 7 && percentage == 0f) {
                        points = 7;
                        b = true;
                    } else if (points == 7) {
                        points = 6;
                    }
                    if (!b) {
                        tvNumber.setText(points + "");
                    } else {
                        tvNumber.setText("7");
                    }
                }
                // The icon uses the adjusted points, so the 7-to-6 case still picks the large
                // icon.
                showDefIco(points);
            }

            @Override
            public void onStartTrackingTouch(BoxedVertical boxedPoints) {
            }

            @Override
            public void onStopTrackingTouch(BoxedVertical boxedPoints) {
            }
        });
    }


    /**
     * Thresholds: 3 or less gives the small icon (0 included), 4 or 5 gives the medium icon, and
     * anything above 5 gives the large one.
     */
    private void showDefIco(int points) {
        if (points <= 3) {
            // 小
            showVoice.setImageResource(R.drawable.small_voice);
        } else if (points == 4 || points == 5) {
            // 中
            showVoice.setImageResource(R.drawable.centern_voice);
        } else {
            // 大
            showVoice.setImageResource(R.drawable.big_voice);
        }
    }


    /**
     * Builds the volume command. For example, did "X" and progress "5" give
     * "test?dev_id=X&com=D164&param1=5%2B7".
     */
    public String getSendTextCmd(String did, String progress) {
        // decode is rebuilt on every call. Java always supports UTF-8, so the catch is not
        // expected to run.
        try {
            decode = URLEncoder.encode("+", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // did and progress are inserted as given, without URL encoding.
        return "test?dev_id=" + did + "&com=D164&param1=" + progress + decode + "7";
    }

}
