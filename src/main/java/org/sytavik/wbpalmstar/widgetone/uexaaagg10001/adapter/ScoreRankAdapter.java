/*
 * Shows a score ranking in two parts. Position 0 is a header with up to three top entries taken
 * from mTops, and every later position is one PHBEntry row with rank, nickname and formatted
 * score. getItemViewType marks position 0 as type 0, so onCreateViewHolder inflates the header
 * layout for it and the row layout for the rest. The data list entry at position 0 is never read;
 * the header uses only mTops.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlerio.securitysdk.response.JfcxResponse;

import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;

public class ScoreRankAdapter extends BaseHKAdapter<JfcxResponse.PHBEntry> {

    /**
     * Top entries for the header. They must be set, through the three-argument constructor or
     * setTops, before position 0 binds, since their size is read there.
     */
    private List<JfcxResponse.PHBEntry> mTops;

    public ScoreRankAdapter(Context context, List<JfcxResponse.PHBEntry> datas, List<JfcxResponse.PHBEntry> tops) {
        super(context, datas);
        mLayoutId = R.layout.account_item_score_rank;
        this.mTops = tops;
    }

    public ScoreRankAdapter(Context context, List<JfcxResponse.PHBEntry> datas) {
        super(context, datas);
        mLayoutId = R.layout.account_item_score_rank;
    }

    /**
     * Does not trigger a refresh; the header shows the new tops only after it is rebound.
     */
    public void setTops(List<JfcxResponse.PHBEntry> tops) {
        this.mTops = tops;
    }

    @Override
    protected void convert(HKViewHolder holder, JfcxResponse.PHBEntry phbEntry, int position) {

        // Each of the three podium slots shows only if mTops has that many entries. For example,
        // with two entries the first two slots show and the third is hidden.
        if (position == 0) {
            if (mTops.size() > 0) {
                holder.getView(R.id.ll_ph1).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_nickname_phb1, mTops.get(0).nm);
                holder.setText(R.id.tv_score_phb1, mTops.get(0).sc);
            } else {
                holder.getView(R.id.ll_ph1).setVisibility(View.GONE);
            }
            if (mTops.size() > 1) {
                holder.getView(R.id.ll_ph2).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_nickname_phb2, mTops.get(1).nm);
                holder.setText(R.id.tv_score_phb2, mTops.get(1).sc);
            } else {
                holder.getView(R.id.ll_ph2).setVisibility(View.GONE);
            }
            if (mTops.size() > 2) {
                holder.getView(R.id.ll_ph3).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_nickname_phb3, mTops.get(2).nm);
                holder.setText(R.id.tv_score_phb3, mTops.get(2).sc);
            } else {
                holder.getView(R.id.ll_ph3).setVisibility(View.GONE);
            }
        } else {
            holder.setText(R.id.tv_ph, "" + phbEntry.rk);
            holder.setText(R.id.tv_nickname_phb, phbEntry.nm);
            // The score is passed into the smash_eggs_score format string using the default
            // locale.
            holder.setText(R.id.tv_score_phb, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.smash_eggs_score), phbEntry.sc));
        }
    }

    @Override
    public HKViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new HKViewHolder(LayoutInflater.from(mContext).inflate(R.layout.account_rank_head_view, parent, false));
        }
        return new HKViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        return 1;
    }
}
