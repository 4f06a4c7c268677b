/*
 * Screen for editing a timed reminder backed by a VoiceTMClockInfo record: hour and minute wheels,
 * a repeat mode, text content and a voice section. onCreate takes the record from the KEY_DATA
 * extra and fills the wheels, check boxes, repeat radio buttons and content text from it. When no
 * record is passed, it starts a blank one at 00:00. The getters expose these views, the clock and
 * stringBuilder through ITMClockInfoSettingView, and getAction builds the action with this
 * activity as its view. Custom weekdays are picked in RepeatDateActivity and come back through
 * onActivityResult, which writes them into the clock.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtenix.ui.widget.wheelview.NumericWheelAdapter;
import com.galtenix.ui.widget.wheelview.WheelView;
import com.lanlerio.model.entity.VoiceTMClockInfo;
import com.lanlerio.util.ConvertUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.old.TMClockInfoSettingAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.RepeatDateActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.Button;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget.PromptDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.view.old.ITMClockInfoSettingView;

public class TMClockInfoSettingActivity extends BaseActivity<TMClockInfoSettingAction>
        implements ITMClockInfoSettingView {
    WheelView hour;
    WheelView min;
    View content;
    CheckBox cbVoice;
    TextView tvRepeat;
    TextView tvContent;
    View layoutVoice;
    TextView tvTime;
    View btnRecord;
    View delete;
    CheckBox cbPlay;
    ImageView voiceArrow;
    View rlVideoCheck;
    TextView rightBtn;

    public static final String KEY_PILL_CLOCK = "key_pill_clock";
    public static final String KEY_ID = "key_id";
    View repeat;
    RadioButton rbOne;
    RadioButton everyDay;
    RadioButton diy;
    TextView nameWeek;
    /**
     * Shared through getStringBuilder. onActivityResult appends each returned weekday string
     * without clearing, so repeated picks accumulate.
     */
    StringBuilder stringBuilder = new StringBuilder();
    ImageView ivVoiceSignal;
    /**
     * Request code for the RepeatDateActivity launch; onActivityResult ignores results under any
     * other code.
     */
    public static final int REQUEST_CODE = 0x6c;
    Button btnOk;


    @Override
    public TMClockInfoSettingAction getAction() {
        return new TMClockInfoSettingAction(this);
    }

    @Override
    public StringBuilder getStringBuilder() {
        return stringBuilder;
    }

    @Override
    public WheelView getHour() {
        return hour;
    }

    @Override
    public WheelView getMin() {
        return min;
    }

    /**
     * onCreate replaces this with the KEY_DATA extra, and creates a new record if that extra is
     * absent, so later code treats it as non-null.
     */
    VoiceTMClockInfo clock = new VoiceTMClockInfo();
    /**
     * Holds the arrow drawable id now shown and doubles as the open or closed state of the voice
     * section. It stays 0 unless a passed record sets it.
     */
    int ImageResource;

    /**
     * Weekday names indexed 0 = Sunday through 6 = Saturday, matching the character positions of
     * clock.week_days.
     */
    String[] weeks = new String[7];

    @Override
    public VoiceTMClockInfo getClock() {
        return clock;
    }

    @Override
    public TextView getTvContent() {
        return tvContent;
    }


    @Override
    public TextView getTvRepeat() {
        return tvRepeat;
    }

    @Override
    public View getDelete() {
        return delete;
    }

    @Override
    public View getBtnRecord() {
        return btnRecord;
    }

    @Override
    public TextView getTvTime() {
        return tvTime;
    }

    @Override
    public CheckBox getCbPlay() {
        return cbPlay;
    }

    @Override
    public CheckBox getCbVoice() {
        return cbVoice;
    }

    /**
     * Returns the title-bar right button, which onCreate labels with the system OK string.
     */
    @Override
    public View getOk() {
        return rightBtn;
    }

    @Override
    public Button getBtnOk() {
        return btnOk;
    }

    @Override
    public View getRepeat() {
        return repeat;
    }

    @Override
    public RadioButton getrbOne() {
        return rbOne;
    }

    @Override
    public RadioButton geteveryDay() {
        return everyDay;
    }

    @Override
    public RadioButton getdiy() {
        return diy;
    }

    @Override
    public ImageView getIvVoiceSignal() {
        return ivVoiceSignal;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate and overwrites the field initializer's instance. The view
        // fields are used right after super.onCreate, so they must be bound by the time it
        // returns.
        clock = getIntent().getParcelableExtra("KEY_DATA");
        super.onCreate(savedInstanceState);
        TextView tv = findViewById(R.id.new_title);
        tv.setText("关爱提醒设置");
        TextView view = findViewById(R.id.new_title_tip);
        view.setText(R.string.drag_reminder_tip);
        hour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
        min.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
        cbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton view, boolean isChecked) {
            }
        });

        cbVoice.setChecked(false);
        layoutVoice.setVisibility(View.GONE);
        rightBtn.setText(android.R.string.ok);
        weeks[1] = getString(R.string.monday);
        weeks[2] = getString(R.string.tuesday);
        weeks[3] = getString(R.string.wednesday);
        weeks[4] = getString(R.string.thursday);
        weeks[5] = getString(R.string.friday);
        weeks[6] = getString(R.string.saturday);
        weeks[0] = getString(R.string.sunday);

        if (clock != null) {
            // clock.time is read as a two-digit hour, one separator, then minutes. "08:30" gives
            // hour item 8 and minute item 30, which match wheel positions because both adapters
            // start at 0.
            int hourNum = ConvertUtils.parseInteger(clock.time.substring(0, 2));
            int minNum = ConvertUtils.parseInteger(clock.time.substring(3));
            hour.setCurrentItem(hourNum);
            min.setCurrentItem(minNum);

            // Voice is checked when either voice_path or local is non-empty.
            cbVoice.setChecked(!TextUtils.isEmpty(clock.voice_path) || !TextUtils.isEmpty(clock.local));

            //显示录音布局
            if (TextUtils.isEmpty(clock.voice_path) && TextUtils.isEmpty(clock.local)) {
                ImageResource = R.drawable.ic_arrow_right;
                voiceArrow.setImageResource(R.drawable.ic_arrow_right);
                layoutVoice.setVisibility(View.GONE);
            } else {
                ImageResource = R.drawable.ic_arrow_right_down;
                voiceArrow.setImageResource(R.drawable.ic_arrow_right_down);
                layoutVoice.setVisibility(View.VISIBLE);
            }
            //重复方式显示
            if (clock.type == 1) {
                rbOne.setChecked(true);
            } else if (clock.type == 2) {
                everyDay.setChecked(true);
            } else if (clock.type == 3) {
                // This local builder shadows the shared field, so the label built here is not seen
                // through getStringBuilder.
                StringBuilder stringBuilder = new StringBuilder();
                diy.setChecked(true);
                char[] weekday = clock.week_days.toCharArray();
                // Each '1' in week_days adds the name at that index. "0100010" gives the Monday
                // and Friday names, each followed by a space.
                for (int i = 0; i < weekday.length; i++) {
                    if (weekday[i] == '1') {
                        stringBuilder.append(weeks[i]);
                        stringBuilder.append(" ");
                    }
                }
                nameWeek.setText(stringBuilder.toString());

            }


            tvContent.setText(clock.content);
        } else {
            // A new record starts with both wheels at 00 and the voice section hidden.
            clock = new VoiceTMClockInfo();
            hour.setCurrentItem(0);
            min.setCurrentItem(0);
        }


        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits the content in a dialog limited to 15 characters. Only the positive button
                // writes back, and it writes to tvContent, not to clock.content.
                new PromptDialog(getContext())
                        .builder()
                        .setTitle(R.string.remind_content)
                        .setMsgMaxLength(15)
                        .setMsg(tvContent.getText().toString())
                        .setMsgHint(R.string.remind_content)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new PromptDialog.PromptListener() {
                            @Override
                            public void prompt(String msg) {
                                tvContent.setText(msg);
                            }
                        }, true)
                        .show();
            }
        });
        diy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TMClockInfoSettingActivity.this, RepeatDateActivity.class);
                // Sets the type to 3 before the clock goes into the intent, so RepeatDateActivity
                // receives it that way. The change stays on this record even if the picker returns
                // nothing.
                clock.type = 3;
                intent.putExtra(KEY_PILL_CLOCK, clock);
                if (clock != null) {
                    intent.putExtra(KEY_ID, clock.id);
                }
                startActivityForResult(intent, REQUEST_CODE);
            }
        });

        rlVideoCheck.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles on the stored drawable id. When it is 0, as for a new record, the else
                // branch runs, so the first click opens the voice section.
                if (ImageResource == R.drawable.ic_arrow_right_down) {
                    ImageResource = R.drawable.ic_arrow_right;
                    layoutVoice.setVisibility(View.GONE);
                } else {
                    ImageResource = R.drawable.ic_arrow_right_down;
                    layoutVoice.setVisibility(View.VISIBLE);
                }
                voiceArrow.setImageResource(ImageResource);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data under REQUEST_CODE is applied, whatever the result code. An empty
        // "result" or "dayname" leaves the current week days or label unchanged.
        if (requestCode == REQUEST_CODE && data != null) {

            String str = data.getStringExtra("result");
            String dayname = data.getStringExtra("dayname");
            if (!TextUtils.isEmpty(dayname)) nameWeek.setText(dayname);
            if (!TextUtils.isEmpty(str)) {
                clock.week_days = str;
                stringBuilder.append(str);
            }

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_old_tmclock_setting;
    }

    @Override
    public int getTitleRes() {
        return R.string.drag_reminder_settings;
    }
}
