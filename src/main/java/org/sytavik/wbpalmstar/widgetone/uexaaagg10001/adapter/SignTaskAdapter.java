/*
 * Binds a list of sign-in tasks into rows, using a spacer layout for ITEM_NULL entries and a task
 * layout for all others. Each task row shows an icon, a label, a description and a score button.
 * The button's text, colors, background and enabled state come from comparing the item with xsMap,
 * the per-task records keyed by task type. The step task instead shows a progress bar driven by
 * step, and its remaining score is computed from the records keyed 101, 102 and 103. Callers
 * update step with setStep and the records with setMapDataAndNotify. Taps on the score button go
 * to the listener with the row position.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlerio.securitysdk.response.JfcxResponse;
import com.lanlerio.util.SgUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.AQSHApplication;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.SignTaskItem;

public class SignTaskAdapter extends BaseHKAdapter<SignTaskItem> {

    /**
     * Receives the row position when a score button is tapped.
     */
    private OnItemClickedListener itemClickListener;

    /**
     * Per-task records keyed by task type (item.t). For ordinary tasks, a missing key, a record
     * with sc 0 and a record with nonzero sc each lead to a different button state. It must be
     * non-null while rows are bound.
     */
    private Map<Integer, JfcxResponse.XSEntry> xsMap;

    /**
     * Current step count shown by the step task. setStep alone does not redraw, so a notify call
     * must follow before the row changes.
     */
    private int step = 0;

    public SignTaskAdapter(Context context, List<SignTaskItem> items, OnItemClickedListener itemClickListener,
                           Map<Integer, JfcxResponse.XSEntry> mapData) {
        super(context, items);
        this.itemClickListener = itemClickListener;
        this.xsMap = mapData;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Replaces the records and redraws every row, since the button state of any task can depend on
     * them.
     */
    public void setMapDataAndNotify(Map<Integer, JfcxResponse.XSEntry> mapData) {
        xsMap = mapData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // ITEM_NULL rows get view type -1 and the spacer layout; all others get 1.
        if (mDatas.get(position).id == SignTaskItem.ITEM_NULL)
            return -1;
        return 1;
    }

    @Override
    public HKViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == -1) {
            return new HKViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_divider_12dp, parent, false));
        } else {
            return new HKViewHolder(LayoutInflater.from(mContext).inflate(R.layout.account_item_sign_task, parent, false));
        }
    }

    @Override
    protected void convert(final HKViewHolder holder, SignTaskItem item, final int position) {
        // Spacer rows have nothing to fill.
        if (getItemViewType(position) != 1)
            return;

        // id 9 is the step-count task
        if (item.id == SignTaskItem.ITEM_HEALTH_STEP) {
            holder.getView(R.id.tv_data_sign_task).setVisibility(View.GONE);
            holder.getView(R.id.ll_pro).setVisibility(View.VISIBLE);

            String stringLabel = mContext.getString(item.label);
            // The cast needs mContext to be the AQSHApplication instance; any other Context throws
            // ClassCastException here. The label resource is a format pattern that is filled with
            // the current device's nickname.
            AQSHApplication application = (AQSHApplication) mContext;
            holder.setText(R.id.tv_label, String.format(Locale.getDefault(), stringLabel, application.getCurrentDevice().nickname));

            TextView tvStep = (TextView) holder.getView(R.id.tv_step_pb);
            int pro;
            // The target grows in steps: up to 1000 steps the bar measures against 1000, up to
            // 2000 against 2000, and beyond that against 5000. For example, 1500 steps shows
            // "1500/2000" with progress round(0.75 * 100) = 75, and 1000 steps shows "1000/1000"
            // with progress 100.
            if (step <= 1000) {
                tvStep.setText(step + "/1000");
                pro = Math.round(step / 1000f * 100);
            } else if (step <= 2000) {
                tvStep.setText(step + "/2000");
                pro = Math.round(step / 2000f * 100);
            } else {
                tvStep.setText(step + "/5000");
                pro = Math.round(step / 5000f * 100);
            }

            ProgressBar pbStep = (ProgressBar) holder.getView(R.id.pb_step);
            pbStep.setProgress(pro);
        } else {
            holder.getView(R.id.tv_data_sign_task).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_pro).setVisibility(View.GONE);

            holder.setText(R.id.tv_label, mContext.getString(item.label));
        }

        holder.setText(R.id.tv_data_sign_task, mContext.getString(item.labelDesc));

        ((ImageView) holder.getView(R.id.iv_item_sign_task)).setImageResource(item.icon);

        TextView tvScoreClick = (TextView) holder.getView(R.id.tv_score_click);
        tvScoreClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that SgUtils.isFastClick() flags are ignored.
                if (SgUtils.isFastClick()) return;

                // The position reported is the one captured when this row was bound.
                itemClickListener.onItemClicked(position);
            }
        });

        final TextView tvScore = (TextView) holder.getView(R.id.tv_item_score);

        // Zero means not chosen. The setters at the end skip zero values, so those views keep
        // whatever they showed from an earlier bind.
        @ColorRes int colorRes = 0, colorText = 0;
        @DrawableRes int drawableRes = 0;
        String score = "";
        int resRes = 0;

        if (item.id == SignTaskItem.ITEM_HEALTH_STEP) {
            int group1Sc, group2Sc, group3Sc, totalSc;

            group1Sc = xsMap.get(101) == null ? 0 : xsMap.get(101).sc;

            group2Sc = xsMap.get(102) == null ? 0 : xsMap.get(102).sc;

            group3Sc = xsMap.get(103) == null ? 0 : xsMap.get(103).sc;

            // the highest reached step level counts
            totalSc = group3Sc != 0 ? group3Sc
                    : (group2Sc != 0 ? group2Sc
                    : (group1Sc != 0 ? group1Sc : 0));

            // The difference is what the step task can still award. For example, item.score 30
            // with a 103 record of 30 gives 0, so the button is disabled and reads have_complete
            // when item.t is 103, or doing otherwise. With only a 102 record of 20, the difference
            // is 10, so the row shows "+10" with an active button.
            if (item.score - totalSc == 0) {
                if (item.t == 103) {
                    resRes = R.string.have_complete;

                    tvScore.setVisibility(View.INVISIBLE);
                    tvScoreClick.setEnabled(false);

                } else {
                    resRes = R.string.doing;

                    tvScore.setVisibility(View.INVISIBLE);
                    tvScoreClick.setEnabled(false);
                }
                colorRes = R.color.textHintColor;
                drawableRes = R.drawable.bg_solid_grey;
                colorText = R.color.textHintColor;
            } else {
                score = "+" + (item.score - totalSc);

                tvScore.setVisibility(View.VISIBLE);
                tvScoreClick.setEnabled(true);

                resRes = R.string.pull_down;
                colorRes = R.color.libColorPrimary;
                drawableRes = R.drawable.icon_bg_pull_down;
                colorText = R.color.white;
            }
        } else {
            // With no record for this task type, the egg task shows its own button text and no
            // score. Every other task shows its full score and an enabled go_complete button.
            if (xsMap.get(item.t) == null) {
                if (item.id == SignTaskItem.ITEM_SMASH_EGGS) {
                    tvScore.setVisibility(View.INVISIBLE);

                    resRes = R.string.smash_eggs1;

                    tvScoreClick.setEnabled(true);
                    drawableRes = R.drawable.icon_bg_pull_down;
                    colorText = R.color.white;
                } else {
                    drawableRes = R.drawable.border_theme_color;

                    score = "+" + item.score;
                    resRes = R.string.go_complete;

                    tvScore.setVisibility(View.VISIBLE);
                    tvScoreClick.setEnabled(true);

                    colorRes = R.color.textColorDefault;
                    colorText = R.color.libColorPrimary;
                }
            } else {
                tvScore.setVisibility(View.VISIBLE);
                // A record with nonzero sc greys out and disables the button, while sc 0 leaves it
                // active with the pull_down text. Both cases show the full item.score.
                if (xsMap.get(item.t).sc != 0) {
                    score = "+" + item.score;
                    resRes = R.string.have_pull_down;

                    tvScoreClick.setEnabled(false);

                    colorRes = R.color.textHintColor;
                    drawableRes = R.drawable.bg_solid_grey;
                    colorText = R.color.textHintColor;
                } else {
                    score = "+" + item.score;
                    tvScoreClick.setEnabled(true);
                    resRes = R.string.pull_down;

                    colorRes = R.color.libColorPrimary;
                    drawableRes = R.drawable.icon_bg_pull_down;
                    colorText = R.color.white;
                }
            }
        }

        if (colorRes != 0)
            tvScore.setTextColor(ResourcesCompat.getColor(mContext.getResources(), colorRes, mContext.getTheme()));

        if (colorText != 0)
            tvScoreClick.setTextColor(ResourcesCompat.getColor(mContext.getResources(), colorText, mContext.getTheme()));

        if (drawableRes != 0) tvScoreClick.setBackgroundResource(drawableRes);

        tvScore.setText(score);

        if (resRes != 0) tvScoreClick.setText(resRes);
    }

}
