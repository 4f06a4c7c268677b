/*
 * Draws a row of sign-in day circles, one per day number in the data list, comparing each day with
 * mNowDay. Past days show the points earned from map, or a dash if there are none. Today shows its
 * points once signed. If today is unsigned, today and every later day show a forecast of 3 base
 * points plus any streak bonus. A tip below a circle names the reward when that day would complete
 * a streak of 5, 10, 20 or 30 days. updateRv replaces every field, while setDataAndNotify replaces
 * only the map and streak count; both redraw all items.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.TextView;

import com.lanlerio.securitysdk.response.JfcxResponse;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;

public class SignInAdapter extends BaseHKAdapter<Integer> {

    /**
     * 当天时间  15天前 中的日期
     */
    private int mNowDay;
    /**
     * 当前月份
     */
    private int mNowMonth;

    /**
     * Sign-in records keyed by day number; a missing key means there was no sign-in that day.
     */
    private Map<Integer,JfcxResponse.QDEntry> map;
    /**
     * Current consecutive sign-in count, used to find the day that reaches the next streak goal.
     */
    private int mContiueCount;

    public SignInAdapter(Context context, List<Integer> datas, int nowDay, int nowMonth,
                         Map<Integer,JfcxResponse.QDEntry> map, int contiueCount) {
        super(context, datas);
        mLayoutId = R.layout.account_item_sign_in;
        this.mNowDay = nowDay;
        this.mNowMonth = nowMonth;
        this.map = map;
        this.mContiueCount = contiueCount;
    }

    public void updateRv(List<Integer> datas, int now,int nowMonth,Map<Integer,JfcxResponse.QDEntry> m,int contiueCount) {
        mDatas = datas;
        mNowDay = now;
        mNowMonth = nowMonth;
        map = m;
        mContiueCount = contiueCount;
        notifyDataSetChanged();
    }

    public void setDataAndNotify(Map<Integer,JfcxResponse.QDEntry> m,int contiueCount) {
        map = m;
        mContiueCount = contiueCount;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(HKViewHolder holder, Integer day, int position) {
        // Connector lines are hidden on the outer side of the first and last circles.
        if (position == 0) {
            holder.getView(R.id.v_left).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.v_left).setVisibility(View.VISIBLE);
        }
        if (position == mDatas.size() -1) {
            holder.getView(R.id.v_right).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.v_right).setVisibility(View.VISIBLE);
        }
        TextView tvScore = ((TextView) holder.getView(R.id.tv_score));
        int score = 0;//总得积分
        int colorRes = R.color.white;//字体颜色
        int backRes;//背景
        if (day < mNowDay) {
            if(map.get(day) == null){
                tvScore.setText("--");
                backRes = R.drawable.bg_circle_white_stroke;
            }else {
                tvScore.setText("+"+map.get(day).sc);
                colorRes = R.color.text_color_red;
                backRes = R.drawable.bg_circle_white_solid;
            }
        } else if (day == mNowDay&&map.get(day)!=null){
            tvScore.setText("+"+map.get(day).sc);
            colorRes = R.color.text_color_red;
            backRes = R.drawable.bg_circle_white_solid;
        } else {
            // signBu is 1 while today is not yet signed, so today counts as one more day still to
            // sign.
            int signBu = map.get(mNowDay) != null?0:1;
            // Only the next goal above the current streak can match. Example: streak 3, today is
            // day 10 and unsigned (signBu 1). Day 11 gives 3 + (11 - 10 + 1) = 5, so score is 10
            // and the circle shows +13.
            if (mContiueCount < 5 && (mContiueCount + (day - mNowDay + signBu)) == 5) {
                score = 10;
            }
            if (mContiueCount >= 5 && mContiueCount < 10 && (mContiueCount + (day - mNowDay + signBu)) == 10) {
                score = 30;
            }
            if (mContiueCount >= 10 && mContiueCount < 20 && (mContiueCount + (day - mNowDay + signBu)) == 20) {
                score = 60;
            }
            if (mContiueCount >= 20 && mContiueCount < 30 && (mContiueCount + (day - mNowDay + signBu)) == 30) {
                score = 100;
            }
            backRes = score > 0 ? R.drawable.circle_bg_hight : R.drawable.bg_circle_white_stroke;
            tvScore.setText("+" + (3 + score));
        }
        tvScore.setTextColor(ResourcesCompat.getColor(mContext.getResources(), colorRes, mContext.getTheme()));
        tvScore.setBackgroundResource(backRes);

        //底部显示签到补签的奖励
        TextView tvTip = ((TextView) holder.getView(R.id.tv_sign_tip));
        String money = "5";
        // In the example above, score 10 keeps money at "5", and the tip is formatted with 5 and
        // 10.
        if (score > 0) {
            if (score == 10) {
                money = "5";
            } else if (score == 30) {
                money = "10";
            } else if (score == 60) {
                money = "20";
            } else if (score == 100) {
                money = "30";
            }
            tvTip.setText(String.format(Locale.getDefault(),mContext.getString(R.string.contiue_sign_tip),money,""+score));
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.INVISIBLE);
        }


        // Shown as month.day; for example, month 3 and day 11 give 3.11.
        holder.setText(R.id.tv_sign_date, mNowMonth+"."+day);
    }
}
