/*
 * Shows one picture enlarged in a dialog with a transparent background, and tapping the picture or
 * the area around it closes the dialog. Each of the two factories sets one image source: either an
 * object passed straight to Glide, or a User whose path is turned into a signed download URL sent
 * with a cookie header. onCreateView wires the dismiss taps, onStart sets the window width, and
 * onResume shows a loading message. onResume then loads a 200x200 bitmap on the io scheduler and
 * delivers it on the main thread into mImage. The load runs on every resume, not only the first.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.lanlerio.model.entity.User;
import com.lanlerio.securitysdk.sdk.SecuritySDK;
import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.config.AppConfig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseDialogFragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.rx.BaseSubscriber;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util.DialogUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class EduPictureDetailFragment extends BaseDialogFragment {

    /**
     * Assigned in onCreateView and filled by the subscribers in onResume, so it must be inflated
     * before any load result arrives.
     */
    private ImageView mImage;
    /**
     * Set only by getInstance(Object); it is handed to Glide unchanged, with Glide's default
     * caching.
     */
    private Object imageObj;
    /**
     * Set only by getInstance(User); its id, loginname and path feed SecuritySDK.getLoadUrl for
     * the signed URL.
     */
    private User user;

    public static EduPictureDetailFragment getInstance(Object imageObj) {
        EduPictureDetailFragment fragment = new EduPictureDetailFragment();
        fragment.imageObj = imageObj;
        return fragment;
    }

    public static EduPictureDetailFragment getInstance(User user) {
        EduPictureDetailFragment fragment = new EduPictureDetailFragment();
        fragment.user = user;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // Without this the dialog's default frame would show behind the inflated layout.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); //透明背景
        }
        View view = inflater.inflate(getLayoutId(), container, false);
        mImage = view.findViewById(R.id.image);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        mDialogUtils = DialogUtils.getInstance(getContext());
        // The root view also dismisses, so a tap anywhere in the dialog closes it, not just a tap
        // on the image.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.device_frag_pic_detail;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // This runs after super.onStart() has shown the dialog, so the width sticks: the
            // screen width minus ScreenUtils.getDimensionInt(context, 32). The height keeps its
            // current attribute value.
            window.setLayout(ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.getDimensionInt(getContext(), 32),
                    window.getAttributes().height);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showLoadingMsg(R.string.loading);
        if (user != null) {
            Observable.just(user).map(new Func1<User, Bitmap>() {
                @Override
                public Bitmap call(User user) {
                    // With no path, an empty string is loaded instead, so no signed URL or cookie
                    // header is built.
                    Object loadUrl = user.path == null ? "" : new GlideUrl(SecuritySDK.getLoadUrl(user.id,
                            user.loginname, user.path, AppConfig.DEFAULT_SIGN_FLAG),
                            new LazyHeaders.Builder()
                                    .addHeader("Cookie", SecuritySDK.getCookieStr())
                                    .build());
                    // get() blocks until Glide finishes, which is why this map runs on
                    // Schedulers.io(). Any exception is swallowed and null is returned, so a
                    // failed load reaches onNext as null, not onError. The memory cache is
                    // skipped, while the disk cache keeps both the source and the resized result.
                    try {
                        return Glide.with(getContext())
                                .load(loadUrl)
                                .asBitmap()
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(200, 200)
                                .get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Bitmap>() {
                @Override
                public void onNext(Bitmap bitmap) {
                    if (bitmap != null) {
                        LogUtils.d("Tester 加载图片成功");
                        mImage.setImageBitmap(bitmap);
                    } else {
                        LogUtils.d("Tester 加载图片失败");
                    }
                    closeLoadingMsg();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    LogUtils.log("loadImg fail");
                    showShortMessage(R.string.msg_loading_fail);
                }
            });
        }
        if (imageObj != null) {
            // The function reads the field imageObj rather than its argument, which holds the same
            // object passed to just().
            Observable.just(imageObj).map(new Func1<Object, Bitmap>() {
                @Override
                public Bitmap call(Object o) {
                    try {
                        // Unlike the user branch, this load keeps Glide's default memory and disk
                        // caching.
                        return Glide.with(getContext())
                                .load(imageObj)
                                .asBitmap()
                                .into(200, 200)
                                .get();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<Bitmap>() {

                @Override
                public void onNext(Bitmap bitmap) {
                    if (bitmap != null) {
                        LogUtils.d("Tester 加载图片成功");
                        mImage.setImageBitmap(bitmap);
                    } else {
                        LogUtils.d("Tester 加载图片失败");
                    }
                    closeLoadingMsg();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    LogUtils.log("loadImg fail");
                    showShortMessage(R.string.msg_loading_fail);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
