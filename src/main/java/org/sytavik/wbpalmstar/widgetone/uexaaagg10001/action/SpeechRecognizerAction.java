/*
 * Turns a held record button into a voice reminder. Pressing starts the button's frame animation
 * and a speech-understanding session; releasing resets the animation and stops the session. Each
 * result is parsed from JSON into Result. Code 0 goes to dealResult, code 4 with recognised text
 * is retried through text understanding with a fixed prefix, and any other code shows an error.
 * dealResult builds a Reminder from the date, time and content slots and opens
 * ReminderEditFragment in add mode over the current fragment.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstander;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.TextUnderstander;
import com.iflytek.cloud.TextUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;
import com.lanlerio.model.entity.Reminder;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.GsonUtil;
import com.lanlerio.util.LogUtils;

import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.ReminderEditFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.ISpeechRecognizerView;

public class SpeechRecognizerAction extends BaseAction<ISpeechRecognizerView> implements View.OnTouchListener {

    private int[] mLocation = new int[2];
    //语音理解
    private SpeechUnderstander mAsr;
    /**
     * Both understanders are created in onCreateView and released in onDestroy, so recording must
     * start only after onCreateView has run.
     */
    private TextUnderstander mTextUnderstander;


    public SpeechRecognizerAction(ISpeechRecognizerView view) {
        super(view);
    }

    /**
     * Shared by both understanders; any non-zero init code is shown to the user with the code
     * appended.
     */
    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            LogUtils.log("SpeechRecognizer init() code = " + code);
            if (code != 0) {
                mView.showShortMessage("初始化失败,错误码："+code);
            }
        }
    };


    @Override
    public void onCreateView() {
        super.onCreateView();
        mView.getRecord().setOnTouchListener(this);

        // Both engines get the same four parameters, including JSON results, which ParserUtils
        // relies on.
        mAsr = SpeechUnderstander.createUnderstander(mView.getContext(),mInitListener);
        mAsr.setParameter("domain","iat");
        mAsr.setParameter("asr_sch", "1");
        mAsr.setParameter("nlp_version", "2.0");
        mAsr.setParameter("result_type","json");

        mTextUnderstander = TextUnderstander.createTextUnderstander(mView.getContext(),mInitListener);
        mTextUnderstander.setParameter("domain","iat");
        mTextUnderstander.setParameter("asr_sch", "1");
        mTextUnderstander.setParameter("nlp_version", "2.0");
        mTextUnderstander.setParameter("result_type","json");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens without onCreateView having run.
        if (mAsr != null){
            mAsr.destroy();
        }
        if (mTextUnderstander != null){
            mTextUnderstander.destroy();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every event on the record button so it behaves as push-to-talk. Only press and
        // release act, and touches on other views are left unhandled.
        if (v == mView.getRecord()) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.getLocationInWindow(mLocation);

                    setMBtnRecordSelected(true);
                    break;
                case MotionEvent.ACTION_UP:
                    setMBtnRecordSelected(false);
                    break;

            }

            return true;
        } else {
            return false;
        }
    }


    private void stopRecord(){
        LogUtils.log("----------停止录音---------");
        mAsr.stopUnderstanding();
    }

    public void setMBtnRecordSelected(boolean isChecked) {

        // Requires the button's background to be an AnimationDrawable; any other drawable makes
        // this cast fail.
        AnimationDrawable drawable = (AnimationDrawable) mView.getRecord().getBackground();


        if (isChecked) {
            if (!drawable.isRunning()) {
                drawable.start();
            }
            LogUtils.log("-------------开始录音-------------");


            // Callbacks from this listener drive the whole result path. A non-zero return means
            // the session did not start, and the code is shown.
            int ret = mAsr.startUnderstanding(new SpeechUnderstanderListener() {
                @Override
                public void onResult(final UnderstanderResult result) {
                    LogUtils.log("onResult: " + result.getResultString());
                    // A null result gives null here and is dropped without a message.
                    Result r = ParserUtils.parseResult(result);

                    if (r != null) {
                        if (r.rc == 0) {
                            dealResult(r);
                        } else if (r.rc == 4 && !TextUtils.isEmpty(r.text)) {
                            // Code 4 with text falls back to understanding the plain text with a
                            // fixed keyword in front, so a phrase that failed semantic parsing
                            // gets a second pass. Only code 0 from that pass creates a reminder.
                            mTextUnderstander.understandText("提醒" + r.text, new TextUnderstanderListener() {
                                @Override
                                public void onResult(final UnderstanderResult result) {
                                    LogUtils.log("-------------文本理解结果-------------" + result.getResultString());
                                    Result r = ParserUtils.parseResult(result);

                                    if (r != null && r.rc == 0) {
                                        LogUtils.log("-------------文本理解成功------------");
                                        dealResult(r);
                                    } else {
                                        mView.showShortMessage(R.string.wrong_format);
                                    }
                                }

                                @Override
                                public void onError(SpeechError speechError) {
                                    LogUtils.log("-------文本理解错误-------errorCode: " + speechError.getErrorCode());
                                    LogUtils.log("-------文本理解错误-------errorDescription: " + speechError.getErrorDescription());
                                    LogUtils.log("-------文本理解错误-------message: " + speechError.getMessage());
                                    mView.showShortMessage(R.string.wrong_format);
                                }
                            });
                        } else {
                            LogUtils.log(" ---------解析错误------------ ");
                            mView.showShortMessage(R.string.wrong_format_none);
                        }
                    }
                }

                @Override
                public void onEvent(int i, int i1, int i2, Bundle bundle) {
                    LogUtils.log("-------------------eventType: " + i);
                }

                @Override
                public void onError(SpeechError speechError) {
                    if (speechError != null) {
                        LogUtils.log("-------------------errorCode: " + speechError.getErrorCode());
                        LogUtils.log("-------------------errorDescription: " + speechError.getErrorDescription());
                        LogUtils.log("-------------------message: " + speechError.getMessage());
                        // Errors are shown with their description and ignored when null.
                        mView.showShortMessage(speechError.getErrorDescription());
                    }

                }

                @Override
                public void onVolumeChanged(int i, byte[] bytes) {
                    LogUtils.log("-------------------");
                }

                @Override
                public void onEndOfSpeech() {
                    LogUtils.log("----------onEndOfSpeech---------");
                }

                @Override
                public void onBeginOfSpeech() {
                    LogUtils.log("----------onBeginOfSpeech---------");
                }
            });
            if (ret != 0) {
                mView.showShortMessage("识别失败,错误码: " + ret);
            }

        } else {
            if (drawable.isRunning()) {
                // Rewinding to frame 0 before stopping leaves the button on its first frame
                // instead of wherever the animation halted.
                drawable.selectDrawable(0);
                drawable.stop();
            }

            stopRecord();

        }
    }

    /**
     * A missing semantic, slots or datetime object raises an exception that the catch turns into
     * the format error message.
     */
    private void dealResult(Result result) {
        try {
            Result.DateTime dateTime = result.semantic.slots.datetime;
            Result.Slots slots = result.semantic.slots;
            String text = String.format(Locale.getDefault(), "%1$s %2$s %3$s", dateTime.date, dateTime.time,slots.content);

            Reminder reminder = new Reminder();
            // The current time in milliseconds serves as the new reminder's id.
            reminder.id = System.currentTimeMillis();
            reminder.content = slots.content;
            // Date and time are joined with a space and parsed as yyyy-MM-dd HH:mm:ss, so the time
            // slot must carry seconds, e.g. 08:30:00.
            reminder.date = DateUtils.parseDate("yyyy-MM-dd HH:mm:ss",String.format(Locale.getDefault(), "%1$s %2$s", dateTime.date, dateTime.time));
            reminder.did = mView.getApp().getCurrentDevice().getDid();
            reminder.open = 1;
            reminder.status = -1;
            reminder.type = 1;
            reminder.week = "";
            LogUtils.log("-------------format text--" + text);

            final ReminderEditFragment instance = ReminderEditFragment.getInstance(reminder,ReminderEditFragment.CMD_ADD);
            instance.setReminder(reminder);
            // The editor is added over R.id.container with slide animations while the current
            // fragment is hidden. The back stack entry lets Back reveal the hidden fragment again.
            mView.getRxActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right,R.anim.slide_in_left,R.anim.slide_out_left).add(R.id.container, instance, "add").hide(mView.getCurrentFragment()).addToBackStack(null).commit();
        } catch (Exception e) {
            LogUtils.log(" ---------解析错误------------ " + e);
            mView.showShortMessage(R.string.wrong_format);
        }
    }


    public static class ParserUtils {

        /**
         * Returns null for a null result, otherwise maps its JSON string onto Result.
         */
        public static Result parseResult(UnderstanderResult result){
            if (result == null) return null;
            return GsonUtil.jsonString2Obj(result.getResultString(),Result.class);
        }
    }

    /**
     * Plain holder filled by Gson from the JSON result by field name; rc is the result code tested
     * in onResult.
     */
    public static class Result {
        public String operation;
        public String text;
        public Semantic semantic;
        public String service;
        public int rc;

        public static class Semantic {
            public Slots slots;
        }

        public static class Slots {
            public DateTime datetime;
            public String content;
            public String name;
        }

        /**
         * Gson fills these package-private fields too; dealResult reads only date and time.
         */
        public static class DateTime {
            String type;
            String dateOrig;
            String timeOrig;
            String date;
            String time;
        }
    }
}
