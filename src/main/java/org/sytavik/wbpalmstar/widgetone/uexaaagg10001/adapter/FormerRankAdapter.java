/*
 * Fills one account_item_former_rank item per PHBLSEntry with a year.month label, the month total
 * score and the city name. It also shows three ranking lines, formatted from phbcity, phbprov and
 * phbcn.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;

import com.lanlerio.securitysdk.response.JfcxResponse;

import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.holder.HKViewHolder;

public class FormerRankAdapter extends BaseHKAdapter<JfcxResponse.PHBLSEntry> {
    public FormerRankAdapter(Context ctx, List<JfcxResponse.PHBLSEntry> datas) {
        super(ctx, datas);

        mLayoutId = R.layout.account_item_former_rank;
    }

    @Override
    protected void convert(HKViewHolder holder, JfcxResponse.PHBLSEntry nd, int position) {
        // y and m are joined as they are, with a dot between them, and fill the single placeholder
        // of time_score_history.
        holder.setText(R.id.tv_time_ph, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.time_score_history), nd.y + "." + nd.m));
        holder.setText(R.id.tv_ph_total_score, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.month_total_score), nd.m, nd.sc));

        holder.setText(R.id.tv_city_name, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.city), nd.ct));
        // The same ph format string is reused for the phbcity, phbprov and phbcn lines, and only
        // the value passed in differs.
        holder.setText(R.id.tv_city_ph, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.ph), nd.phbcity));

        holder.setText(R.id.tv_pro_ph, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.ph), nd.phbprov));

        holder.setText(R.id.tv_country_ph, String.format(Locale.getDefault(), mContext.getResources().getString(R.string.ph), nd.phbcn));
    }
}
