/*
 * Adds lazy loading on top of BaseFragment: lazyLoad runs the first time the fragment becomes
 * visible after its view exists, and later appearances call onReVisible instead. Visibility is
 * tracked from pager hints, resume and pause, and hide or show transactions, each mapped to
 * onVisible or onInvisible.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

public class BaseLazyFragment<T extends IBaseAction> extends BaseFragment<T> {

    public static final long DEFAULT_TIME = 300;
    private boolean isPrepared = false;
    /**
     * Cleared after the first onVisible, so lazyLoad runs at most once per instance.
     */
    private boolean first = true;
    protected final boolean DEBUG = false;

    protected boolean isVisible;

    public boolean isDebug() {
        return false;
    }

    /**
     * 在这里实现Fragment数据的缓加载.
     */
    public void lazyLoad() {
    }

    public void onVisible() {
        if (first) {
            lazyLoad();
            first = false;
        } else {
            onReVisible();
        }
    }

    public void onReVisible() {
    }

    public void onInvisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            // Hints that arrive before onViewCreated are only recorded, because there is no view
            // to load into yet.
            if (isPrepared) {
                onVisible();
            }
        } else {
            isVisible = false;
            if (isPrepared) {
                onInvisible();
            }
        }
    }


    @Override

    public void onResume() {

        super.onResume();

        if (getUserVisibleHint()) {
            // The hint defaults to true, so a fragment outside a pager gets onVisible on every
            // resume.
            onVisible();

        }

    }


    @Override
    public void onPause() {
        super.onPause();
        onInvisible();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            if (getUserVisibleHint()) {
                onInvisible();
            }
        } else {
            if (getUserVisibleHint()) {
                onVisible();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
    }
}
