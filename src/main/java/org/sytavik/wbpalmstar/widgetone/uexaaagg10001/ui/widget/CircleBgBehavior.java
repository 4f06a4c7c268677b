/*
 * A CoordinatorLayout behavior that collapses a header view as its AppBarLayout scrolls. Each
 * change of the app bar turns its Y offset into a collapse fraction. That fraction shrinks the
 * nickname, intro and theme views down to fixed floors and hides the divider once scrolling
 * starts. The same fraction moves the attached child's height from home_image_width toward
 * titleBarHeight and re-centres it in the visible part of the bar. When the child settles at 25dp,
 * the toolbar shows its final title and takes the backdrop image as its background.
 * shouldInitProperties runs first on every change, because it looks up the views the rest of the
 * callback uses.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlerio.util.LogUtils;
import com.lanlerio.util.ScreenUtils;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

public class CircleBgBehavior extends CoordinatorLayout.Behavior<View> implements ViewTreeObserver.OnGlobalLayoutListener {

    private TextView tvNickname;
    private TextView tvIntro;

    private final Context mContext;

    private float mAvatarMaxSize;
    private float mMaxSize;
    private float mMinSize;

    private int mStartXPosition;
    private int mFinalXPosition;

    private int mStartYPosition;
    private int mFinalYPosition;

    private int mStartHeight;
    private int mFinalHeight;

    private float mStartToolbarPosition;
    private int mDependencyHeight;

    private View toolBar;
    private View vDiver;
    private boolean isFirst = true;
    private View mIvTheme;
    /**
     * Lower scale limits during collapse: the nickname stops at 0.73, the intro at 0.85 and the
     * theme image at 0.5.
     */
    private float minScale = 0.73f;
    private float minScale2 = 0.85f;
    private float minScale3 = 0.5f;
    private ImageView ivBackdrop;
    private View mChild;

    /**
     * This two-argument signature lets CoordinatorLayout create the behavior when a layout names
     * it.
     */
    public CircleBgBehavior(Context context, AttributeSet attrs) {
        mContext = context;
        init();
    }

    private void init()
    {
        bindDimensions();
    }

    private void bindDimensions()
    {

        // The child's height runs from this expanded size (mMaxSize) down to the title bar height
        // (mMinSize).
        mAvatarMaxSize = mContext.getResources().getDimension(R.dimen.home_image_width);
        mMaxSize=mContext.getResources().getDimension(R.dimen.home_image_width);
        mMinSize=mContext.getResources().getDimension(R.dimen.titleBarHeight);
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency)
    {
        // Ties the behavior to the app bar, so onDependentViewChanged fires whenever the app bar
        // moves or resizes.
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency)
    {
        // Must run before anything below, since it fills in toolBar, tvNickname and the other
        // views by id.
        shouldInitProperties(parent, child, dependency);
        // The status bar terms cancel out, so this is the app bar height minus the toolbar height.
        // For example, 600 - (150 - 50) - 50 = 450.
        final float maxScrollDistance = dependency.getHeight() - (
                toolBar.getHeight()- mContext.getResources().getDimensionPixelSize(R.dimen.status_bar_height))- mContext.getResources().getDimensionPixelSize(R.dimen.status_bar_height);
        // getY goes negative as the bar scrolls up. With Y = -225 and a distance of 450, the
        // fraction is 0.5. With Y = 0 it is 0, meaning fully expanded.
        float expandedPercentageFactor = Math.abs(dependency.getY() / maxScrollDistance);

        //缩放text
        if (tvNickname != null) {
            // At a fraction of 0.5 the target is 0.5, which is below 0.73, so the nickname stays
            // at 0.73.
            float targetScale = 1 - expandedPercentageFactor;
            ViewCompat.setScaleX(tvNickname,targetScale>minScale?targetScale:minScale);
            ViewCompat.setScaleY(tvNickname,targetScale>minScale?targetScale:minScale);
            int height = tvNickname.getHeight();
        }


        if (tvIntro !=null){
            float targetScale = 1 - expandedPercentageFactor;
            ViewCompat.setScaleX(tvIntro,targetScale>minScale2?targetScale:minScale2);
            ViewCompat.setScaleY(tvIntro,targetScale>minScale2?targetScale:minScale2);
        }

        if (vDiver!=null){
            // The divider shows only when the fraction is exactly 0, that is, when the app bar is
            // fully expanded.
            if (expandedPercentageFactor==0){
                vDiver.setVisibility(View.VISIBLE);
            }else {
                vDiver.setVisibility(View.GONE);
            }
        }

        if (mIvTheme!=null){
            float targetScale = 1 - expandedPercentageFactor;
            ViewCompat.setScaleX(mIvTheme,targetScale>minScale3?targetScale:minScale3);
            ViewCompat.setScaleY(mIvTheme,targetScale>minScale3?targetScale:minScale3);
        }


        int statusBarHeight = mContext.getResources().getDimensionPixelSize(R.dimen.status_bar_height);

        //矩形处理
            float targetImageWidth = expandedPercentageFactor * (mMinSize - mMaxSize) + mMaxSize;
            // The height above is a linear mix of the two sizes. With max 300, min 150 and a
            // fraction of 0.5, it is 0.5 * (150 - 300) + 300 = 225, then truncated to an int.
            int height = (int) targetImageWidth;


            // Only this manufacturer and model take this branch. The height is further divided by
            // 1.5 when expanded and by 2.0 when collapsed. At 0.5, 225 / 1.75 gives 128.
            if (Build.MANUFACTURER.toUpperCase().equals("HUAWEI") && Build.MODEL.toUpperCase().equals("H60-L01")) {
                height = (int) (height / (1.5f+0.5f*expandedPercentageFactor));

                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
                lp.height = height;
                child.setLayoutParams(lp);
                // Centres the child between the top of the parent and the visible bottom of the
                // app bar, which is its height plus its negative Y.
                float pos = (dependency.getHeight()+dependency.getY()) / 2.0f;
                child.setY(pos-height/2);
            }else {
                //正方形处理
                CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
                lp.height = height;
                child.setLayoutParams(lp);

                 // Adds the status bar height, so the child is centred between the bottom of the
                 // status bar and the visible bottom of the app bar. With 600, -225 and 50, pos is
                 // 212.5, and a height of 225 gives setY(212.5 - 112) = 100.5.
                 float pos = (dependency.getHeight()+dependency.getY()+statusBarHeight) / 2.0f;
                child.setY(pos-height/2);

                //处理tvintro的透明度
                if (tvIntro!=null){
                    if (tvIntro.getBackground()!=null){
                        // The intro background's alpha follows the child's distance below the
                        // status bar, so it fades as the child rises. In the example, 100.5 - 50
                        // rounds to 51.
                        tvIntro.getBackground().setAlpha(Math.round(child.getY()-mContext.getResources().getDimension(R.dimen.status_bar_height)));
                    }
                }

                //显示title,隐藏barbg
                LogUtils.i("child.getY()="+child.getY());
                LogUtils.i("statusbar height ="+mContext.getResources().getDimension(R.dimen.status_bar_height));
                LogUtils.i("statusbar height1 = "+ ScreenUtils.dip2px(mContext,25f));
                // This is an exact float comparison with the pixel value for 25dp. The title bar
                // only switches on when the child sits exactly there, and every other Y goes to
                // the else branch.
                if (child.getY() == ScreenUtils.dip2px(mContext, 25f)) {

                    //防抖动
                    if (ivBackdrop!=null){
                        // setBackground exists from API 16; older releases use
                        // setBackgroundDrawable instead.
                        if (Build.VERSION.SDK_INT >= 16) {
                            // The toolbar reuses the backdrop's current drawable, so the image
                            // does not jump when the title appears.
                            toolBar.setBackground(ivBackdrop.getDrawable());
                        } else {
                            toolBar.setBackgroundDrawable(ivBackdrop.getDrawable());
                        }
                    }

                    toolBar.findViewById(R.id.rl_final_title).setVisibility(View.VISIBLE);
                    // v_child is hidden while the toolbar's final title is shown, and shown again
                    // in the else branch.
                    mChild.setVisibility(View.INVISIBLE);
                    LogUtils.i("显示titleBar");
                } else {
                    toolBar.findViewById(R.id.rl_final_title).setVisibility(View.GONE);
                    toolBar.setBackgroundResource(R.color.trans);
                    mChild.setVisibility(View.VISIBLE);
                    LogUtils.i("隐藏titleBar");

                    if (ivBackdrop!=null){
                        ivBackdrop.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }
            }

            // Returning true tells CoordinatorLayout that the child's size or position changed.
            return true;
    }

    /**
     * Each value is captured only once: zero or null counts as unset, so a value measured as zero
     * is read again on the next call. The secondary views are looked up only while tvNickname is
     * null, so without tv_circle_type every call repeats the lookup.
     */
    private void shouldInitProperties(CoordinatorLayout parent, View child, View dependency) {

        if (mDependencyHeight == 0) {
            mDependencyHeight = dependency.getHeight();
        }

        if (mStartYPosition == 0)
            mStartYPosition = (int) (child.getY() + (child.getHeight() / 2));

        if (mFinalYPosition == 0)
            mFinalYPosition = dependency.getHeight() / 2;

        if (mStartHeight == 0)
            mStartHeight = child.getHeight();

        if (mFinalHeight == 0)
            mFinalHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.image_final_width);

        if (mStartToolbarPosition == 0.0f)
            mStartToolbarPosition = dependency.getY() + (dependency.getHeight() / 2);

        if (toolBar == null) {
            toolBar = parent.findViewById(R.id.toolbar);
        }
        if (tvNickname ==null){
            tvNickname = (TextView)parent.findViewById(R.id.tv_circle_type);
            tvIntro = (TextView)parent.findViewById(R.id.tv_circle_intro);
            vDiver = parent.findViewById(R.id.v_diver);
            mIvTheme = parent.findViewById(R.id.iv_theme);
            ivBackdrop = (ImageView) parent.findViewById(R.id.backdrop);
            mChild = parent.findViewById(R.id.v_child);
            if (tvNickname!=null){
                // A one-shot listener: on the first global layout it removes itself, then resets
                // the scaled views to 1 and shows the divider, so the header starts at full size.
                child.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (Build.VERSION.SDK_INT >= 16) {
                                    child.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    child.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                                ViewCompat.setScaleX(tvNickname,1.0f);
                                ViewCompat.setScaleY(tvNickname,1.0f);
                                if (Build.VERSION.SDK_INT >= 16) {
                                    tvNickname.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                } else {
                                    tvNickname.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }

                                if (tvIntro !=null){
                                    ViewCompat.setScaleX(tvIntro,1.0f);
                                    ViewCompat.setScaleY(tvIntro,1.0f);
                                }

                                if (vDiver!=null){
                                    vDiver.setVisibility(View.VISIBLE);
                                }

                                if (mIvTheme!=null){
                                    ViewCompat.setScaleX(mIvTheme,1.0f);
                                    ViewCompat.setScaleY(mIvTheme,1.0f);
                                }
                            }
                        });
            }
        }
    }

    public int getStatusBarHeight(){
        int result=0;
        // Looks up the platform's status_bar_height dimension by name. getIdentifier returns 0
        // when it is absent, and then this method returns 0.
        int resourceId=mContext.getResources().getIdentifier("status_bar_height","dimen","android");
        if(resourceId>0){
            result=mContext.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onGlobalLayout() {
        if (tvNickname!=null){
            ViewCompat.setScaleX(tvNickname,1.0f);
            ViewCompat.setScaleY(tvNickname,1.0f);
            if (Build.VERSION.SDK_INT >= 16) {
                tvNickname.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            } else {
                tvNickname.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }

            if (tvIntro !=null){
                ViewCompat.setScaleX(tvIntro,1.0f);
                ViewCompat.setScaleY(tvIntro,1.0f);
            }

            if (vDiver!=null){
                vDiver.setVisibility(View.VISIBLE);
            }

            if (mIvTheme!=null){
                ViewCompat.setScaleX(mIvTheme,1.0f);
                ViewCompat.setScaleY(mIvTheme,1.0f);
            }
        }
    }
}
