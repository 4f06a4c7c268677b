/*
 * Lets the user pick the weekdays on which a reminder repeats and hands the choice back as a
 * seven-character mask. onCreate binds the views and gathers the seven day indicators into
 * imageButtons, Sunday first. When the incoming pill or alarm clock carries a usable mask, it
 * shows or hides each indicator to match. Tapping a day row toggles its indicator, so visibility
 * is the only selection state. On the title-bar back button or any key press, the indicators are
 * read back into a '1'/'0' string plus day names, returned with code 200, and the activity
 * finishes.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.galtenix.ui.ripple.widget.Button;
import com.lanlerio.library.ui.widget.TextView;
import com.lanlerio.model.entity.AlarmClock;
import com.lanlerio.model.entity.VoiceTMClockInfo;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.RepeatDateAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;

/**
 * 选择重复的日期
 */
public class RepeatDateActivity extends BaseActivity<RepeatDateAction> implements View.OnClickListener {

    View titleBarStatus;
    com.galtenix.ui.ripple.widget.ImageView titleBarBtnBack;
    android.widget.TextView titleBarBtnTitle;
    android.widget.TextView loading;
    com.galtenix.ui.ripple.widget.ImageView titleBarMore;
    com.galtenix.ui.ripple.widget.ImageView titleBarMore2;
    Button titleRightBtn;
    TextView libTvRight;
    android.widget.TextView newTitle;
    android.widget.TextView newTitleTip;
    ImageView ivMedicine;
    ImageView ivSunday;
    ImageView ivMonday;
    ImageView ivTuesday;
    ImageView ivWednesday;
    ImageView ivThursday;
    ImageView ivFriday;
    ImageView ivSaturday;

    /**
     * Index i is day i of the mask, with 0 as Sunday, matching dayName and the week strings. The
     * array is filled in onCreate after binding, so it holds nulls before then.
     */
    public ImageView[] imageButtons = new ImageView[7];

    /**
     * This is null when the launching intent has no KEY_CLOCK extra. It is only read in onCreate.
     */
    public AlarmClock mClock;

    /**
     * When both extras are present, this one takes precedence over mClock.
     */
    public VoiceTMClockInfo mPillClock;

    /**
     * These labels are joined into the dayname extra, in the same Sunday-first order as
     * imageButtons.
     */
    String[] dayName = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};


    /**
     * Callers use these extra names to pass the current clock so that its days can be preselected.
     */
    public static final String KEY_CLOCK = "key_clock";

    public static final String KEY_PILL_CLOCK = "key_pill_clock";

    @Override
    public int getTitleRes() {
        return R.string.select_date;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_repeat_date);
        // Binding must come before the imageButtons assignments below, otherwise the array would
        // receive null entries.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mClock = intent.getParcelableExtra(KEY_CLOCK);
        mPillClock = intent.getParcelableExtra(KEY_PILL_CLOCK);

        newTitle.setText(getString(R.string.repeat_date));
        newTitleTip.setText(getString(R.string.repeat_date_tip));

        imageButtons[0] = ivSunday;
        imageButtons[1] = ivMonday;
        imageButtons[2] = ivTuesday;
        imageButtons[3] = ivWednesday;
        imageButtons[4] = ivThursday;
        imageButtons[5] = ivFriday;
        imageButtons[6] = ivSaturday;

        // Example: a pill clock of type 3 with week_days "0111110" shows Monday to Friday and
        // hides Sunday and Saturday. Any other type, an empty string or a length other than 7
        // leaves every indicator as the layout declares it. Any character other than '1' counts as
        // not selected.
        if (mPillClock != null) {
            if(!TextUtils.isEmpty(mPillClock.week_days) && mPillClock.type == 3 &&
                    mPillClock.week_days.length() == imageButtons.length) {
                //细化数据
                for (int i = 0; i < imageButtons.length; i ++) {
                    if (mPillClock.week_days.charAt(i) == '1') {
                        imageButtons[i].setVisibility(View.VISIBLE);
                    } else {
                        imageButtons[i].setVisibility(View.GONE);
                    }
                }
            }

        } else if (mClock != null) {
            // The same rule applies to the alarm clock with TYPE_DIY. It is only consulted when no
            // pill clock was passed.
            if (!TextUtils.isEmpty(mClock.clock_week) && mClock.clock_type == AlarmClock.TYPE_DIY &&
                    mClock.clock_week.length() == imageButtons.length) {
                //细化数据
                for (int i = 0; i < imageButtons.length; i ++) {
                    if (mClock.clock_week.charAt(i) == '1') {
                        imageButtons[i].setVisibility(View.VISIBLE);
                    } else {
                        imageButtons[i].setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String result = "";
        String dayname = "";


        for (int i = 0; i < imageButtons.length; i++) {
            // isShown is false when the indicator or any ancestor is not visible. Example: with
            // Monday and Wednesday shown, the result is "0101000" and dayname is " 周一 周三", each
            // name preceded by a space. With nothing shown, the result is "0000000" and dayname is
            // empty.
            if (imageButtons[i].isShown()) {
                result += "1";
                //0 星期日，1星期一，2星期二，3星期三，4星期四，5星期五,6星期六
                dayname += " " + dayName[i];
            } else {
                result += "0";
            }
        }

        Intent intent = new Intent();
        intent.putExtra("result", result);
        intent.putExtra("dayname", dayname);
        // Callers receive code 200, not RESULT_OK, together with the result and dayname extras.
        setResult(200, intent);
        finish();
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each rb_* case flips its indicator between VISIBLE and GONE based on isShown, and the
        // same isShown test later decides whether that day counts as selected.
        switch (v.getId()) {


            case R.id.rb_sunday:
                if (ivSunday.isShown()) {
                    ivSunday.setVisibility(View.GONE);
                } else {
                    ivSunday.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rb_monday:
                if (ivMonday.isShown()) {
                    ivMonday.setVisibility(View.GONE);
                } else {
                    ivMonday.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rb_tuesday:
                if (ivTuesday.isShown()) {
                    ivTuesday.setVisibility(View.GONE);
                } else {
                    ivTuesday.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rb_wednesday:
                if (ivWednesday.isShown()) {
                    ivWednesday.setVisibility(View.GONE);
                } else {
                    ivWednesday.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rb_thursday:
                if (ivThursday.isShown()) {
                    ivThursday.setVisibility(View.GONE);
                } else {
                    ivThursday.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rb_friday:
                if (ivFriday.isShown()) {
                    ivFriday.setVisibility(View.GONE);
                } else {
                    ivFriday.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.rb_saturday:
                if (ivSaturday.isShown()) {
                    ivSaturday.setVisibility(View.GONE);
                } else {
                    ivSaturday.setVisibility(View.VISIBLE);
                }
                break;


            // Returns the same mask and names as onKeyDown, then finishes.
            case R.id.titleBarBtnBack:

                String result = "";
                String dayname = "";

                for (int i = 0; i < imageButtons.length; i++) {
                    if (imageButtons[i].isShown()) {
                        result += "1";
                        //0 星期日，1星期一，2星期二，3星期三，4星期四，5星期五，6星期六
                        dayname += " " + dayName[i];
                    } else {
                        result += "0";
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("result", result);
                intent.putExtra("dayname", dayname);
                setResult(200, intent);
                finish();
                break;


            default:
                break;
        }
    }

}
