/*
 * Drives the home-screen banner. It keeps five server advertisement slots and a list of
 * NativeExpressADView items, and hands both to one Advertise2Adapter. A BannerComponent shows that
 * adapter over the fragment's ViewPager, with an indicator and auto-play. onCreateView builds the
 * banner, loads the slots when SgUtils.allowSkipAdvertisement is false, and subscribes to RxBus
 * download and find responses so each one triggers a reload. Results are applied on the main
 * thread by replacing the shared lists in place and notifying the adapter. Clicks are routed by
 * the item view's tag, and onDestroyView destroys the native ad views.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.shizhefei.view.indicator.BannerComponent;
import com.shizhefei.view.indicator.Indicator;
import com.lanlerio.model.entity.AdvLocalInfo;
import com.lanlerio.model.entity.Advertise2;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;
import com.lanlerio.util.SgUtils;
import com.lanlerio.util.SpUtils;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.Advertise2Adapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.listener.OnBannerAdvItemClickListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseAction;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.AdvertisementEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.RxBus;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.UploadAdvEvent;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment.HomeAdvFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.AdvertisementUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.module.AdvertisementActionModule;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomeAdvAction extends BaseAction<HomeAdvFragment> implements NativeExpressAD.NativeExpressADListener, OnBannerAdvItemClickListener {

    /**
     * Native responses indexed by banner position. A click with show type 3 reaches an entry only
     * when this list is non-null and longer than the clicked position.
     */
    private List<NativeResponse> nrAdList;

    private void fetchAd(Activity activity) {
    }

    /**
     * MZBannerView holder that binds a String image URL. createView inflates banner_item and keeps
     * its ImageView, so onBind relies on createView having run on the same holder first.
     */
    public static class BannerViewHolder implements MZViewHolder<String> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
            mImageView = (ImageView) view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, String data) {
            // DiskCacheStrategy.ALL caches both the source and the transformed image on disk.
            // loading_bg fills the view while loading and also when the load fails.
            Glide.with(context)
                    .load(data)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.loading_bg)
                    .error(R.drawable.loading_bg)
                    .into(mImageView);
        }
    }


    public MZBannerView mzBanner;
    /**
     * Always five slots: index i holds the advertisement numbered i + 1, or null when that slot
     * has none. The adapter reads this exact list, so it is changed in place and never reassigned.
     */
    private final List<Advertise2> mAdvertisements = new ArrayList<>(5);
    private Advertise2Adapter mAdapter;
    private BannerComponent bannerComponent;
    private int mShowIndex;
    /**
     * Native express views shown by the same adapter. The whole list is replaced in onADLoaded,
     * and views that are dropped are destroyed.
     */
    private final List<NativeExpressADView> mAdvertisementsGDT = new ArrayList<>(5);
    private NativeExpressAD nativeAD;
    private BaiduNative baidu;

    /**
     * Five null slots are filled before the adapter is built, so the banner has five placeholder
     * pages before any load finishes. This action is passed in as the adapter's click listener.
     */
    public HomeAdvAction(HomeAdvFragment view) {
        super(view);
        initDefaultAdvs();
        mAdapter = new Advertise2Adapter(mView.getContext(), mAdvertisements, this, mView.getApp().getCurrentDevice());
        mAdapter.setGDTAdvertisements(mAdvertisementsGDT);
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        ViewPager mViewPager = mView.getViewPager();
        mzBanner = mView.getMzBanner();

        List<Integer> mBanners = new ArrayList<>();
        mBanners.add(R.drawable.ad_old_1);
        mBanners.add(R.drawable.ad_old_2);
        mBanners.add(R.drawable.ad_old_3);
        mBanners.add(R.drawable.ad_old_4);
        mBanners.add(R.drawable.ad_old_5);

        final Indicator mIndicator = mView.getIndicatorView();

        // Converts 8dp to pixels for the current screen density, e.g. 24px at density 3.0.
        int pageMargin = ScreenUtils.dip2px(mView.getContext(), 8.0f);
        mViewPager.setPageMargin(pageMargin);
        bannerComponent = new BannerComponent(mIndicator, mViewPager, true);
        bannerComponent.setAdapter(mAdapter);
        // Pages advance every 3000 ms while auto-play runs; setVisible starts and stops it.
        bannerComponent.setAutoPlayTime(3000);

        // 未屏蔽广告时才加载广告
        if (!SgUtils.allowSkipAdvertisement(mView.getContext())) {
            loadAdv();
        }

        // Only download-response and find-response events pass the filter. Each one is handled on
        // the main thread, because it rebuilds the slots and asks for new native ads.
        registerSubscription("downloadAdvertisementResponse", RxBus.getInstance()
                .toObserverable(AdvertisementEvent.class)
                .filter(new Func1<AdvertisementEvent, Boolean>() {
                    @Override
                    public Boolean call(AdvertisementEvent advertisementEvent) {
                        return advertisementEvent.code == AdvertisementEvent.CODE_DOWNLOAD_RESPONSE
                                || advertisementEvent.code == AdvertisementEvent.CODE_FIND_RESPONSE;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AdvertisementEvent>() {
                    @Override
                    public void onNext(AdvertisementEvent advertisementEvent) {
                        super.onNext(advertisementEvent);
                        // The skip setting is read again on every event, so the value at that
                        // moment decides whether anything reloads.
                        if (!SgUtils.allowSkipAdvertisement(mView.getContext())) {
                            loadAdv();
                            fetchAd(mView.getActivity());
                            fetchGdtAd();
                        }
                    }
                }));
    }

    /**
     * Native ads are allowed only when the stored "gdtgg" flag is true and "bngg" is 1 or 3 (it
     * defaults to 1 when unset). For example, bngg 2 empties the native list and refreshes the
     * adapter so no old native pages stay visible. Otherwise up to five ads are requested, and the
     * result arrives in onADLoaded.
     */
    private void fetchGdtAd() {
        SpUtils sp = SpUtils.getDefault(mView.getContext());

        int bngg = sp.getInt("bngg", 1);
        boolean allow = sp.getBoolean("gdtgg");
        allow = allow && (bngg == 1 || bngg == 3);

        if (!allow) {
            mAdvertisementsGDT.clear();
            mAdapter.notifyDataSetChanged();

            LogUtils.i("-----------禁止显示广点通广告------------");
            return;
        }

        // With nativeAD null no request is made, and the current native list stays as it is.
        if (nativeAD != null) {
            // 拉取5条原生广告
            nativeAD.loadAD(5);
        }
    }

    /**
     * Runs loadAdvertise2 with arguments 1 and 5 on an IO thread and applies the result on the
     * main thread, registered under the "initAdvs" key.
     */
    public void loadAdv() {
        registerSubscription("initAdvs", AdvertisementActionModule.loadAdvertise2(1, 5)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<List<Advertise2>>() {
                            @Override
                            public void onNext(List<Advertise2> advertisements) {
                                super.onNext(advertisements);
                                // Rebuilds all five slots in number order with
                                // getAdvertise2ByNumber(i + 1), so each position matches its ad
                                // number whatever order the response uses. A null response resets
                                // the slots to five nulls.
                                mAdvertisements.clear();
                                if (advertisements != null) {
                                    for (int i = 0; i < 5; i++) {
                                        mAdvertisements.add(AdvertisementActionModule.getAdvertise2ByNumber(i + 1, advertisements));
                                    }
                                } else {
                                    initDefaultAdvs();
                                }
                                mAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On failure the slots fall back to five nulls, so the banner
                                // still has five pages.
                                initDefaultAdvs();
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    mAdapter = new Advertise2Adapter(mView.getContext(), mAdvertisements, HomeAdvAction.this, mView.getApp().getCurrentDevice());
                                }
                            }
                        }));
    }

    /**
     * Clears the list and refills it with exactly five nulls. Callers must notify the adapter
     * themselves.
     */
    private void initDefaultAdvs() {
        mAdvertisements.clear();
        for (int i = 0; i < 5; i++) {
            mAdvertisements.add(null);
        }
    }

    /**
     * Sends one click and zero shows for the given ad as an upload event. The counts are for this
     * single call and are not added up here.
     */
    protected void saveLocalAdvClickCount(int ad_id,int ad_number,String ad_url){
        AdvLocalInfo advLocalInfo = new AdvLocalInfo();
        advLocalInfo.ad_id = ad_id;
        advLocalInfo.ad_number = ad_number;
        advLocalInfo.ad_url = ad_url;
        advLocalInfo.show_count = 0;
        advLocalInfo.click_count = 1;
        UploadAdvEvent.sendUploadClickAdvEvent(advLocalInfo);
    }

    @Override
    public void onNoAD(AdError adError) {
        LogUtils.i("--------onNoAD--------CODE: " + adError.getErrorCode() + "  MSG: " + adError.getErrorMsg());
    }

    /**
     * A null list empties the native list. The new views are installed and the adapter notified
     * before the old views are destroyed.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        LogUtils.i("-------------onADLoaded--------------size: " + (list != null ? list.size() : 0));

        // The old views are copied first because the clear below would otherwise lose the
        // references needed to destroy them.
        List<NativeExpressADView> removeList = new ArrayList<>(mAdvertisementsGDT.size());
        if (!mAdvertisementsGDT.isEmpty()) {
            for (NativeExpressADView view : mAdvertisementsGDT) {
                removeList.add(view);
            }
        }
        mAdvertisementsGDT.clear();
        if (list != null) {
            mAdvertisementsGDT.addAll(list);
        }
        mAdapter.notifyDataSetChanged();

        if (!removeList.isEmpty()) {
            for (NativeExpressADView view : removeList) {
                view.destroy();
            }
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogUtils.i("-------------onRenderFail--------------");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogUtils.i("-------------onRenderSuccess--------------");
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogUtils.i("-------------onADExposure--------------");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogUtils.i("-------------onADClicked--------------");
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogUtils.i("-------------onADClosed--------------");
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogUtils.i("-------------onADLeftApplication--------------");
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
        LogUtils.i("-------------onADOpenOverlay--------------");
    }

    /**
     * Starts or stops banner auto-play. Does nothing before onCreateView has created
     * bannerComponent.
     */
    public void setVisible(boolean isVisible) {
        if (bannerComponent != null) {
            if (isVisible) {
                LogUtils.i("主页banner开始滚动");
                bannerComponent.startAutoPlay();
            } else {
                LogUtils.i("主页banner停止滚动");
                bannerComponent.stopAutoPlay();
            }
        }
    }

    @Override
    public void onBannerItemClicked(int position, View itemView) {
        LogUtils.log("-------------item被点击了： " + position);
        int showType = (int) itemView.getTag();
        LogUtils.i("showType=" + showType);

        // 屏蔽广告时不响应点击
        if (!SgUtils.allowSkipAdvertisement(mView.getContext())) {
            // Positions 5 and above throw here, since the slot list always holds exactly five
            // entries.
            Advertise2 adv = mAdvertisements.get(position);
            if (showType == 1
                    && adv != null && !TextUtils.isEmpty(adv.ad_url)) {
                LogUtils.i("点击3g广告");
                AdvertisementUtils.openAdvertisement(mView.getContext(), adv);
            } else if (showType == 3
                    && nrAdList != null && nrAdList.size() > position) {
                LogUtils.i("点击百度广告");
                nrAdList.get(position).handleClick(new View(mView.getContext()));
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (!mAdvertisementsGDT.isEmpty()) {
            for (NativeExpressADView view : mAdvertisementsGDT) {
                view.destroy();
            }
        }
        mAdvertisementsGDT.clear();

        if (null != baidu) {
            baidu.destroy();
        }
    }
}
