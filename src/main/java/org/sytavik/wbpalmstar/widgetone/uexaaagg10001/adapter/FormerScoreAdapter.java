/*
 * Fills one account_item_former_score item per ScoreHistoryEntry, showing two sums built from its
 * sc, jichu and richang fields. Each entry's total score is looked up in a map keyed by the
 * entry's time, and callers can replace that map later.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;

import com.lanlerio.securitysdk.model.ScoreHistoryEntry;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;

public class FormerScoreAdapter extends BaseHKAdapter<ScoreHistoryEntry> {
    /**
     * Starts empty, so until setTotalScoreAndNotify is called, every total-score lookup returns
     * null.
     */
    private Map<String, String> totalScoreMap = new HashMap<>();

    public FormerScoreAdapter(Context ctx, List<ScoreHistoryEntry> datas) {
        super(ctx, datas);

        mLayoutId = R.layout.account_item_former_score;
    }

    /**
     * Replaces the map reference instead of merging and then redraws every item. Keys must equal
     * ScoreHistoryEntry.time in its raw form, before dashes are turned into dots.
     */
    public void setTotalScoreAndNotify(Map<String, String> totalScoreMap) {
        this.totalScoreMap = totalScoreMap;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(HKViewHolder holder, ScoreHistoryEntry data, int position) {
        // Dashes in time become dots for display only, and the raw time is still used as the map
        // key below.
        holder.setText(R.id.tv_time_score, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.time_score_history), data.time.replace("-", ".")));

        holder.setText(R.id.tv_score_total, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.total_score), data.nickname, totalScoreMap.get(data.time)));
        // The parentheses make the three fields combine before the empty-string prefix, so numeric
        // fields are added rather than joined as text. The task line below works the same way with
        // jichu and richang.
        holder.setText(R.id.tv_score_by_me, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.score_by_me), "" + (data.sc + data.jichu + data.richang)));
        holder.setText(R.id.qd_score, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.qd_score), "" + data.sc));
        holder.setText(R.id.tv_qd_days, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.sign_days), data.cunt));
        holder.setText(R.id.tv_lianxu_qd, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.lianxu_days), data.lianxu));
        holder.setText(R.id.tv_louqian, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.louqian_days), data.louqian));

        holder.setText(R.id.tv_task_score, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.task_score), "" + (data.jichu + data.richang)));
        holder.setText(R.id.tv_jichu_score, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.jichu_score), "" + data.jichu));
        holder.setText(R.id.tv_rc_score, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.rc_score), "" + data.richang));
    }
}
