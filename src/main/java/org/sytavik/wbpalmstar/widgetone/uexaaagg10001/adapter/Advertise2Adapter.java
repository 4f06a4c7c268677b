/*
 * Banner pager adapter that builds one page per Advertise2 entry and decides, page by page, what
 * to show: a bundled drawable, a third-party native ad (a GDT express view or a Baidu image), or
 * the sg banner. getViewForPage asks AdvertisementActionModule which kind to use unless skipping
 * ads is allowed. Each show method falls back to showDefaultAdv when its source has no entry for
 * that page. The shared showAdvType field records the kind shown last and is stored as the image's
 * tag, and every click reports the page index and the image view to the listener. Third-party ad
 * lists arrive through setGDTAdvertisements and setBadDuGuangGao; pages built before those are set
 * fall back to the default.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobad.feeds.NativeResponse;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.lanlerio.model.entity.Advertise2;
import com.lanlerio.model.entity.Device;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.SgUtils;
import com.lanlerio.util.SpUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener.OnBannerAdvItemClickListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.DeviceMode;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module.AdvertisementActionModule;

public class Advertise2Adapter extends IndicatorViewPager.IndicatorViewPagerAdapter{

    /**
     * Express ad views indexed by page number; each view is moved into the page that shows it.
     */
    private List<NativeExpressADView> mGDTAdvertisements;
    private List<NativeResponse> nrAdList;
    private int mShowIndex;
    private List<Advertise2> advertisements;
    private Context context;
    private OnBannerAdvItemClickListener onItemClickedListener;
    private SpUtils utils;
    private boolean skipAdvertisement = false;
    public int showAdvType = 0; // 0:default 1:sg 2:gdt 3:bd

    /**
     * Bundled banners picked by position modulo 5; RES1 replaces RES on devices that DeviceMode
     * reports as old models.
     */
    private  final int[] RES = new int[]{R.drawable.ad_1, R.drawable.ad_2, R.drawable.ad_3, R.drawable.ad_4, R.drawable.ad_5};

    private  final int[] RES1 = new int[]{R.drawable.ad_old_1, R.drawable.ad_old_2, R.drawable.ad_old_3, R.drawable.ad_old_4, R.drawable.ad_old_5};
    private Device mCurrentDevice;

    public Advertise2Adapter(Context context, List<Advertise2> advertisements, OnBannerAdvItemClickListener onItemClickedListener, Device mCurrentDevice) {
        this.advertisements = advertisements;
        this.context = context;
        this.onItemClickedListener = onItemClickedListener;
        this.utils = SpUtils.getDefault(context);
        this.skipAdvertisement = SgUtils.allowSkipAdvertisement(context);
        this.mCurrentDevice = mCurrentDevice;
    }

    public void setBadDuGuangGao(List<NativeResponse> nrAdList) {
        this.nrAdList = nrAdList;
    }

    @Override
    public int getCount() {
        // The page count follows the Advertise2 list only, so the third-party lists never add
        // pages.
        return advertisements.size();
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.indicator, container, false);
        }
        return convertView;
    }

    @Override
    public View getViewForPage(final int position, View convertView, ViewGroup container) {
        // A new page view is inflated on every call and convertView is ignored, so each call
        // rebuilds the holder and runs the ad choice again.
        View view = LayoutInflater.from(context).inflate(R.layout.adv_item, container, false);
        final ViewHolder holder = new ViewHolder();
        holder.ivadv = (ImageView) view.findViewById(R.id.iv_banner_adv);
        holder.ivadvTip = (ImageView) view.findViewById(R.id.iv_tip_banner_adv);
        holder.viewgdt = (ViewGroup) view.findViewById(R.id.viewgroup_gdtadv);
        view.setTag(holder);

        // Re-evaluated for each page, so a change to this setting takes effect at the next page
        // build.
        if (SgUtils.allowSkipAdvertisement(context)) {
            LogUtils.i("------------不允许显示广告-------------" + position);
            showDefaultAdv(holder, position);
        } else {
            // The module receives position + 1, so page 0 is passed as 1. Any thirdAdvType other
            // than 2 or 3 leaves the page as it was inflated.
            AdvertisementActionModule.pickAdvShow(context, advertisements, position + 1, new AdvertisementActionModule.IShowAdvCallback() {
                @Override
                public void showThirdPartAdv(int thirdAdvType) {
                    // 2: gdt, 3: baidu
                    switch (thirdAdvType) {
                        case 2:
                            showGdtAdv(holder, position);
                            break;
                        case 3:
                            showBaiduAdv(holder, position);
                            break;
                    }
                }

                @Override
                public void showSgAdv(int type) {
                    Advertise2Adapter.this.showSgAdv(holder, position);
                }

                @Override
                public void showDefault() {
                    LogUtils.i("------------不显示广告--------------");
                    showDefaultAdv(holder, position);
                }
            });
        }

        // Tag and click handler are set again here after the choice callback, with the same values
        // the show methods use.
        holder.ivadv.setTag(showAdvType);
        holder.ivadv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    // Reports the position modulo the list size; for example, position 2 with 5
                    // entries reports 2.
                    onItemClickedListener.onBannerItemClicked(position % advertisements.size(), holder.ivadv);
                }
            }
        });

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager treat every page as changed, so notifyDataSetChanged
        // rebuilds all pages and runs ad selection again.
        return PagerAdapter.POSITION_NONE;
    }

    private void showBaiduAdv(final ViewHolder holder, final int position) {
        // Needs an entry at this page index; for example, 2 responses cover pages 0 and 1, and
        // page 2 falls back to the default.
        if (nrAdList != null && nrAdList.size() > position) {
            showAdvType = 3;
            RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(context, 16, 0);
            // Under the guard above, position is at most size-1, so both branches load the
            // response at this page index.
            if(position<nrAdList.size()-1){
                ImageUtils.loadImgLocalWithRoundNoHead(context, nrAdList.get(position).getImageUrl(), holder.ivadv);
            }else {
                ImageUtils.loadImgLocalWithRoundNoHead(context, nrAdList.get(nrAdList.size()-1).getImageUrl(), holder.ivadv);
            }
            // The tip image is made visible for Baidu and GDT ads.
            holder.ivadvTip.setVisibility(View.VISIBLE);
            holder.ivadv.setTag(showAdvType);
            holder.ivadv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onBannerItemClicked(position % advertisements.size(), holder.ivadv);
                    }
                }
            });
        } else {
            LogUtils.i("------------没有百度广告，显示默认广告------------- " + position);
            showDefaultAdv(holder, position);
        }
    }

    private void showGdtAdv(final ViewHolder holder, final int position) {
        if (mGDTAdvertisements != null && mGDTAdvertisements.size() > position) {
            showAdvType = 2;
            // Swaps the banner image out for the GDT container, which holds the express view.
            holder.ivadv.setVisibility(View.GONE);
            holder.viewgdt.setVisibility(View.VISIBLE);
            holder.ivadvTip.setVisibility(View.VISIBLE);
            NativeExpressADView gdtMediaView = mGDTAdvertisements.get(position);
            ViewGroup gdtViewGroup = holder.viewgdt;
            // Clearing the container and detaching the ad view from any earlier parent both
            // matter: addView throws IllegalStateException for a view that already has a parent,
            // and the same ad object is bound again whenever pages are rebuilt.
            gdtViewGroup.removeAllViews();
            if (gdtMediaView.getParent() != null) {
                ((ViewGroup) gdtMediaView.getParent()).removeView(gdtMediaView);
            }
            gdtViewGroup.addView(gdtMediaView);

            // render runs only after the view has been added to the page's container.
            gdtMediaView.render();
            holder.ivadv.setTag(showAdvType);
            holder.ivadv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onBannerItemClicked(position % advertisements.size(), holder.ivadv);
                    }
                }
            });
        } else {
            LogUtils.i("------------没有广点通广告，显示默认广告------------- " + position);
            showDefaultAdv(holder, position);
        }
    }

    private void showDefaultAdv(final ViewHolder holder, final int position) {
        showAdvType = 0;
        // For example, position 7 gives 7 % 5 = 2, the third drawable. The same resource serves as
        // placeholder and error image, and no cache is kept.
        int resId = RES[position % RES.length];
        if(mCurrentDevice!=null){
            if(DeviceMode.isOldModel(mCurrentDevice.model)){
                resId = RES1[position % RES1.length];
            }
        }
        ImageLoaderUtils.getInstance().builder()
                .load(resId)
                .cache(false)
                .skipMemory(true)
                .placeHolderDrawable(resId)
                .errorDrawable(resId)
                .into(holder.ivadv);

        holder.ivadv.setTag(showAdvType);
        holder.ivadv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onBannerItemClicked(position % advertisements.size(), holder.ivadv);
                }
            }
        });
    }

    private void showSgAdv(final ViewHolder holder, final int position){
        if (advertisements != null && advertisements.size() > position) {
            // Shows a bundled drawable picked by position rather than data from the entry; the
            // entry only has to be non-null.
            int resId = RES[position % RES.length];
            if (advertisements.get(position) != null) {
                showAdvType = 1;
                RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(context, 16, 0);
                ImageUtils.loadImgLocalWithRoundNoHead(context, resId, holder.ivadv, roundedCornersTransformation);
                holder.ivadv.setTag(showAdvType);
                holder.ivadv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickedListener != null) {
                            onItemClickedListener.onBannerItemClicked(position % advertisements.size(), holder.ivadv);
                        }
                    }
                });
            } else {
                LogUtils.i("----------------三基当前广告为null，显示默认广告-------------- " + position);
                showDefaultAdv(holder, position);
            }
        } else {
            LogUtils.i("----------------三基广告为空，显示默认广告-------------- " + position);
            showDefaultAdv(holder, position);
        }
    }

    /**
     * Stored by reference; pages already built keep what they showed until they are rebuilt.
     */
    public void setGDTAdvertisements(List<NativeExpressADView> ads){
        mGDTAdvertisements = ads;
    }

    /**
     * Per-page view lookups, stored as the page view's tag.
     */
    class ViewHolder {
        ImageView ivadv;
        ViewGroup viewgdt;
        ImageView ivadvTip;
    }
}
