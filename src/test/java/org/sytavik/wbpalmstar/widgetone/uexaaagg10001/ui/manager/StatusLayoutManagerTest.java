package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.ArrayList;
import java.util.List;

/** Lists that come back empty show the empty view, and its retry button searches again (Wi-Fi, chat). */
@RunWith(RobolectricTestRunner.class)
public class StatusLayoutManagerTest {

    @Test
    public void emptyViewReplacesTheContentAndRetries() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = new View(activity);
        final List<String> events = new ArrayList<>();
        StatusLayoutManager manager = StatusLayoutManager.newBuilder(activity)
                .contentView(content)
                .loadingView(R.layout.activity_loading)
                .emptyDataView(R.layout.activity_emptydata)
                .retryViewId(R.id.button_try)
                .onShowHideViewListener(new OnShowHideViewListener() {
                    @Override
                    public void onShowView(View view, int viewType) {
                        events.add("show" + viewType);
                    }

                    @Override
                    public void onHideView(View view, int viewType) {
                        events.add("hide" + viewType);
                    }
                })
                .onRetryListener(new OnRetryListener() {
                    @Override
                    public void onRetry() {
                        events.add("retry");
                    }
                }).build();
        manager.showLoading();
        manager.showEmptyData();
        assertEquals(View.GONE, content.getVisibility());
        manager.getRootLayout().findViewById(R.id.button_try).performClick();
        manager.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(3, ((ViewGroup) manager.getRootLayout()).getChildCount());
        assertEquals("[hide2, show1, hide1, show5, retry, hide5, show2]", events.toString());
    }
}
