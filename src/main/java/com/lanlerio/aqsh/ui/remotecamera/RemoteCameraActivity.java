/*
 * Shows photos from a remote camera as full pages in a ViewPager, with a horizontal thumbnail
 * strip in a RecyclerView; both adapters are backed by the one mPhotoList. The action loads stored
 * photos, asks the current device for its photos and runs a query task between onStart and onStop.
 * Results come back through onLoadPhotos, onFindPhotos and onPhotoDownloaded, which change the
 * list and then notify both adapters. Per-page rotation angles live in mAngles and are read back
 * through getAngle. A title-bar menu saves, shares or deletes the photo on the current page.
 */
package com.lanlerio.aqsh.ui.remotecamera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mirovan.guanailiao.R;
import com.lanlerio.model.entity.Photo;
import com.lanlerio.model.module.PhotoModule;
import com.lanlerio.util.DateUtils;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseStatusLayoutActivity;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgActionSheetDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.dialog.SgAlertDialog;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnRetryListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager.OnShowHideViewListener;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.FileUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ImageLoaderUtils;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.ShareUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RemoteCameraActivity
    extends BaseStatusLayoutActivity<IRemoteCameraConstruct.IRemoteCameraAction>
    implements IRemoteCameraConstruct.IRemoteCameraView, View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager mViewPager;
    /**
     * Pager adapter over mPhotoList; it is given this activity both as the view and as the click
     * listener.
     */
    private PagerAdapter mAdapter;

    private TextView mTvDate;
    private TextView mTvReason;
    private TextView mTvIndex;

    private View mBtnRotateLeft;
    private View mBtnRotateRight;

    /**
     * Holds the most recent rotation animation; each rotate press replaces it with a new one.
     */
    private ViewPropertyAnimatorCompat animator;

    /**
     * Rotation in degrees, keyed by page position; positions not yet rotated read as 0. Values add
     * up without wrapping, so three left presses on page 0 store -270.
     */
    private final SparseIntArray mAngles = new SparseIntArray();

    /**
     * Shared by the pager adapter, the thumbnail adapter and getPhotoList, so every change to it
     * must be followed by notifyDataSetChanged on both adapters.
     */
    private final List<Photo> mPhotoList = new ArrayList<>();
    private BaseQuickAdapter<Photo, BaseViewHolder> mIndicatorAdapter;
    private RecyclerView mRecyclerView;
    private SwipeToLoadLayout mRefreshLayout;

    private View mBtnCapture;
    private ImageView mIvRightBtn;

    @Override
    public IRemoteCameraConstruct.IRemoteCameraAction getAction() {
        // A new action bound to this view is built on each call.
        return new RemoteCameraAction(this);
    }

    @Override
    public OnShowHideViewListener getOnShowHideViewListener() {
        return new OnShowHideViewListener() {
            @Override
            public void onShowView(View view, int id) {
                // Only the status view with id 5 is changed: its retry button shows the empty tip
                // in 28sp text instead.
                if (id == 5) {
                    TextView tvTry = (TextView) view.findViewById(R.id.button_try);
                    tvTry.setText(R.string.remote_camera_empty_tip);
                    tvTry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                }
            }

            @Override
            public void onHideView(View view, int id) {

            }
        };
    }

    @Override
    public OnRetryListener getOnRetryListener() {
        return new OnRetryListener() {
            @Override
            public void onRetry() {
                // Retrying asks the current device for photos again, the same request that
                // pull-to-refresh makes.
                mAction.findPhoto(getApp().getCurrentDevice());
            }
        };
    }

    @Override
    public String getTitleString() {
        return getString(R.string.remote_camera);
    }

    @Override
    protected void initViews() {
        super.initViews();

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SwipeToLoadLayout) findViewById(R.id.refresh_layout);

        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvReason = (TextView) findViewById(R.id.tv_reason);
        mTvIndex = (TextView) findViewById(R.id.tv_index);

        mBtnRotateLeft = findViewById(R.id.btn_rotate_left);
        mBtnRotateRight = findViewById(R.id.btn_rotate_right);

        // This id comes from the com.lanlerio.map R class. The case in onClick must use the same
        // class, or the capture click falls through to default.
        mBtnCapture = findViewById(com.lanlerio.map.R.id.btn_ok);

        TextView tvTitle = (TextView) findViewById(R.id.titleBarBtnTitle);
        tvTitle.setTextColor(getResources().getColor(R.color.text_color333));

        mBtnCapture.setOnClickListener(this);

        mBtnRotateRight.setOnClickListener(this);
        mBtnRotateLeft.setOnClickListener(this);

        // Labels stay blank, with the index at "0/0", until a page is selected with data behind
        // it.
        mTvDate.setText(null);
        mTvReason.setText(null);
        mTvIndex.setText("0/0");

        mViewPager.setAdapter(mAdapter = new PhotoAdapter(mPhotoList, this, this));
        mViewPager.addOnPageChangeListener(this);
        // Sets the gap between pages to 8, converted to an int dimension by ScreenUtils.
        mViewPager.setPageMargin(ScreenUtils.getDimensionInt(this, 8));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The thumbnail adapter reads the same list as the pager, so index i in the strip is
        // always page i.
        mRecyclerView.setAdapter(mIndicatorAdapter = new BaseQuickAdapter<Photo, BaseViewHolder>(R.layout.item_remote_camera_indicator, mPhotoList) {
            @Override
            protected void convert(BaseViewHolder holder, Photo photo) {
                // Thumbnails load from the photo's local file and show the error square both while
                // loading and on failure.
                ImageLoaderUtils.getInstance().builder()
                    .with(RemoteCameraActivity.this.getContext())
                    .load(photo.localPath)
                    .placeHolderDrawable(R.drawable.icon_error_square)
                    .errorDrawable(R.drawable.icon_error_square)
                    .into(holder.<ImageView>getView(R.id.image_view));
            }
        });

        // Snaps the strip so it comes to rest on a single thumbnail after a fling.
        new LinearSnapHelper().attachToRecyclerView(mRecyclerView);

        mIndicatorAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Jumps without animation; the pager's onPageSelected then updates the labels and
                // scrolls the strip.
                mViewPager.setCurrentItem(position, false);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is turned off later, in onFindPhotos or onPhotoDownloaded.
                mAction.findPhoto(getApp().getCurrentDevice());
            }
        });


        mIvRightBtn = (ImageView) findViewById(R.id.titleBarMore);

        // The menu button stays hidden until the list has at least one photo; the load, download
        // and delete callbacks toggle it.
        mIvRightBtn.setVisibility(View.GONE);
        mIvRightBtn.setImageResource(R.drawable.circle_icon);
        mIvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.i("----------操作菜单---------");
                // Each sheet item acts on the photo on the current pager page.
                new SgActionSheetDialog(getContext())
                    .builder()
                    .addSheetItem(R.string.remote_camera_save, SgActionSheetDialog.SheetItemColor.THEME, new SgActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            LogUtils.i("-------------保存到本地-----------");
                            savePhotoToDCIM();
                        }
                    })
                    .addSheetItem(R.string.remote_camera_share, SgActionSheetDialog.SheetItemColor.THEME, new SgActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            LogUtils.i("-------------分享-----------");
                            sharePhotos();
                        }
                    })
                    .addSheetItem(R.string.remote_camera_delete, SgActionSheetDialog.SheetItemColor.THEME, new SgActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int position) {
                            LogUtils.i("-------------删除-----------");
                            checkDeletePhoto();
                        }
                    }).setCancel(R.string.remote_camera_cancel, null)
                    .show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the loading state until onLoadPhotos picks content or empty data.
        getStatusLayoutManager().showLoading();
        // Stored photos are loaded first, then the device is asked for its photos; each request
        // reports back through its own callback.
        mAction.loadPhoto(Long.MAX_VALUE, 300);
        mAction.findPhoto(getApp().getCurrentDevice());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopQueryTask in onStop, so the query task is started and stopped with the
        // visible lifecycle.
        mAction.startQueryTask(this.getApp().getCurrentDevice());
    }

    @Override
    protected void onStop() {
        super.onStop();
        mAction.stopQueryTask();
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_remote_camera1;
    }

    @Override
    public int getStatusParentId() {
        return R.id.swipe_target;
    }

    /**
     * Fills the date, reason and "n/total" labels for one page. For position 2 in a list of 5, the
     * index label reads "3/5".
     */
    private void onPageChanged(final int position) {
        // Positions outside the list leave the labels unchanged, which covers position 0 on an
        // empty list.
        if (position >= 0 && position < mPhotoList.size()) {
            Photo photo = mPhotoList.get(position);
            mTvDate.setText(DateUtils.getFormatDate(getString(R.string.date_hm_format), photo.createTime));

            String reason;

            // Any type other than TYPE_UPLOAD_SELF is labelled as a remote camera photo.
            if (photo.type != Photo.TYPE_UPLOAD_SELF) {
                reason = getString(R.string.remote_camera);
            } else {
                reason = getString(R.string.self_upload);
            }

            mTvReason.setText(String.format(Locale.getDefault(), getString(R.string.remote_camera_reason_format), reason));

            mTvIndex.setText(String.format(Locale.getDefault(), "%1$d/%2$d", position + 1, mPhotoList.size()));
        }

        // The strip scrolls even when the position is out of range.
        mRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.lanlerio.map.R.id.btn_ok: {
                // Shows a sending message, then asks the action to send the capture command.
                showLoadingMsg(R.string.command_sending);
                mAction.sendRemoteCameraCmd();
                break;
            }
            case R.id.btn_rotate_left: {
                // Only pages near the current one exist as children, so the loop looks for the
                // child whose glide_tag matches the current index.
                for (int i = 0; i < mViewPager.getChildCount(); i++) {
                    View view = mViewPager.getChildAt(i);

                    // the page view tagged with the current position is the one on screen
                    if (view != null && String.valueOf(mViewPager.getCurrentItem()).equals(String.valueOf(view.getTag(R.id.glide_tag)))) {
                        // Subtracts 90 from the stored angle, so a page at 0 turns to -90. The new
                        // value is saved before animating so getAngle returns it when the page is
                        // rebound.
                        int angle = mAngles.get(mViewPager.getCurrentItem()) - 90;
                        mAngles.put(mViewPager.getCurrentItem(), angle);
                        animator = ViewCompat.animate(view);
                        animator.setDuration(500);
                        animator.rotation(angle);
                        animator.start();
                    }
                }
                break;
            }

            case R.id.btn_rotate_right: {
                for (int i = 0; i < mViewPager.getChildCount(); i++) {
                    View view = mViewPager.getChildAt(i);

                    if (view != null && String.valueOf(mViewPager.getCurrentItem()).equals(String.valueOf(view.getTag(R.id.glide_tag)))) {
                        // Mirrors the left rotation with +90, so a page stored at -90 goes back to
                        // 0.
                        int angle = mAngles.get(mViewPager.getCurrentItem()) + 90;
                        mAngles.put(mViewPager.getCurrentItem(), angle);
                        animator = ViewCompat.animate(view);
                        animator.setDuration(500);
                        animator.rotation(angle);
                        animator.start();
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onLoadPhotos(List<Photo> photos) {
        // A null result adds nothing but still updates the status view, the menu button and both
        // adapters.
        if (photos != null) {
            mPhotoList.addAll(photos);
        }

        if (mPhotoList.isEmpty()) {
            mIvRightBtn.setVisibility(View.GONE);
            getStatusLayoutManager().showEmptyData();
        } else {
            mIvRightBtn.setVisibility(View.VISIBLE);
            getStatusLayoutManager().showContent();
        }

        mAdapter.notifyDataSetChanged();
        mIndicatorAdapter.notifyDataSetChanged();

        // When the pager is still on page 0, the page-selected callback is called by hand so the
        // first photo's labels get filled.
        if (mViewPager.getCurrentItem() <= 0) {
            onPageSelected(0);
        }
    }


    @Override
    public void onFindPhotos(List<Photo> photos) {
        // Only turns off the spinner; found photos reach the list through onPhotoDownloaded.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onPhotoDownloaded(Photo photo) {
        if (photo != null) {
            // Records emptiness before the insert, because the branches below depend on it.
            boolean empty = mPhotoList.isEmpty();

            // Inserting at index 0 moves every existing photo up by one index.
            mPhotoList.add(0, photo);

            if (empty) {
                // Copies the angle at the current position to the next one, for the case where the
                // list was empty.
                mAngles.put(mViewPager.getCurrentItem() + 1, mAngles.get(mViewPager.getCurrentItem()));
            }

            getStatusLayoutManager().showContent();
            mAdapter.notifyDataSetChanged();
            mIndicatorAdapter.notifyDataSetChanged();
            mRefreshLayout.setRefreshing(false);

            if (empty) {
                onPageSelected(0);
            } else {
                // Moves forward one page so the same photo stays on screen after the shift. If
                // page 2 was shown, that photo is now at 3 and the pager is set to 3.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, false);
            }

            if (mPhotoList.isEmpty()) {
                mIvRightBtn.setVisibility(View.GONE);
            } else {
                mIvRightBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        onPageChanged(position);
    }

    @Override
    public float getAngle(int position) {
        // Positions never rotated return 0.
        return mAngles.get(position, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void checkDeletePhoto() {
        // Reached only from the menu, which is visible only while the list is non-empty, so the
        // current index has a photo.
        final Photo photo = mPhotoList.get(mViewPager.getCurrentItem());

        if (photo != null) {
            SgAlertDialog.newInstance(getString(R.string.devicePhotoDeleteTip), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs on the io scheduler: it deletes the cached file, marks the photo
                    // STATUS_DELETED and saves it through PhotoModule, then returns to the main
                    // thread. The subscription is registered with the action.
                    mAction.registerSubscription(Observable.just(photo).map(new Func1<Photo, Photo>() {
                        @Override
                        public Photo call(Photo photo) {
                            if (photo.localPath != null) {
                                LogUtils.log("-----------删除缓存文件-----------");
                                new File(photo.localPath).delete();
                            }
                            photo.status = Photo.STATUS_DELETED;
                            new PhotoModule().insertOrUpdate(photo);
                            return photo;
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Photo>() {
                            @Override
                            public void onNext(Photo photo) {
                                super.onNext(photo);
                                // The index is read when the result arrives, after the background
                                // work, so it is whichever page is current at that moment.
                                int current = mViewPager.getCurrentItem();
                                mPhotoList.remove(current);
                                mAdapter.notifyDataSetChanged();
                                mIndicatorAdapter.notifyDataSetChanged();

                                if (mPhotoList.isEmpty()) {
                                    getStatusLayoutManager().showEmptyData();
                                    mIvRightBtn.setVisibility(View.GONE);
                                } else {
                                    mIvRightBtn.setVisibility(View.VISIBLE);
                                    // Steps back one page after the removal; from page 0 this asks
                                    // for -1, which ViewPager clamps to 0.
                                    mViewPager.setCurrentItem(current - 1, false);
                                }
                            }
                        }));
                }
            }).setTitle(getString(R.string.devicePhotoDelete)).show(getSupportFragmentManager(), null);
        }
    }

    private void sharePhotos() {
        Photo photo = mPhotoList.get(mViewPager.getCurrentItem());

        // Sharing needs a local file path; a missing photo or an empty path shows the failure
        // message.
        if (photo != null && !TextUtils.isEmpty(photo.localPath)) {
            ShareUtils.shareMedal(this, null, photo.localPath);
        } else {
            showShortMessage(R.string.failed);
        }
    }


    private void savePhotoToDCIM() {
        Photo photo = mPhotoList.get(mViewPager.getCurrentItem());
        if (photo != null && !TextUtils.isEmpty(photo.localPath)) {
            // The copy in DCIM keeps the cached file's name.
            String filePath = FileUtils.getSystemDCIMFilePath(new File(photo.localPath).getName());

            if (TextUtils.isEmpty(filePath)) {
                LogUtils.i("---------保存到本地相册路径为空，保存失败---------");
                showShortMessage(R.string.failed);
                return;
            }

            boolean result = FileUtils.copyFile(photo.localPath, filePath);
            if (result) {
                Uri uri = Uri.fromFile(new File(filePath));
                // Asks the media scanner to index the new file so it shows up in gallery apps.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                showShortMessage(getString(R.string.remote_camera_save_file_format, filePath));
            } else {
                LogUtils.i("---------复制文件失败，保存失败---------");
                showShortMessage(R.string.failed);
            }
        } else {
            LogUtils.i("---------本地图片不存在，保存失败---------");
            showShortMessage(R.string.failed);
        }
    }

    @Override
    public List<Photo> getPhotoList() {
        // Returns the live list itself, so a caller sees every later change to it.
        return mPhotoList;
    }
}
