package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lanlerio.model.entity.Device;
import com.lanlerio.securitysdk.response.EducationInfoResponse;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.adapter.ChildExpandAdapter;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.model.Category;

import java.util.Collections;

/** Study content: the server's items are listed, study is switched on, and an item is sent to the watch. */
@RunWith(RobolectricTestRunner.class)
public class StudyTest {

    private WatchSession session;

    @Before
    public void setUp() throws Exception {
        session = new WatchSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void anItemIsSentToTheWatchOnceStudyIsOn() {
        session.stub("record?table=TeachInfo&did=" + session.device.did
                + "&title=Sums&type=Maths&url=sums&describe=Adding&size=2500&count=3&num=1&version=1.0");
        StudyCenterActivity center = session.open(new Intent(session.app, StudyCenterActivity.class));
        RecyclerView items = center.findViewById(R.id.expandable_view);
        WatchSession.await(() -> items.getChildCount() == 1);

        Switch study = center.findViewById(R.id.switch_study);
        long now = SystemClock.uptimeMillis();
        study.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("D80", session.lastCommand());
        WatchSession.await(study::isChecked);
        assertEquals(1, SecuritySDK.findEducationOpen(session.device.didId, session.device.did).toBlocking().first().data.get(0).open);

        items.getChildAt(0).performClick();
        StudyDetailActivity detail = session.open(shadowOf(session.app).getNextStartedActivity());
        WatchSession.await(() -> "Sums".equals(((TextView) detail.findViewById(R.id.label)).getText().toString()));
        detail.findViewById(R.id.state).performClick();
        WatchSession.await(() -> session.commands().size() == 2);
        assertEquals("D77", session.lastCommand());
        assertTrue(((String) session.commands().get(1).get("param2")).startsWith("sums"));
    }

    @Test
    public void aTileOfTheCategoryListShowsItsItemsTitle() {
        EducationInfoResponse.EducationInfo sums = new EducationInfoResponse.EducationInfo();
        sums.title = "Sums";
        sums.type = "Maths";
        sums.url = "sums";
        Category maths = new Category("Maths");
        maths.setChildObjectList(Collections.singletonList(new EducationInfoResponse.EducationInfo[]{sums, null, null, null}));
        ChildExpandAdapter adapter = new ChildExpandAdapter(session.app, new ChildExpandAdapter.ChildAdapterListener() {
            public void onItemClicked(EducationInfoResponse.EducationInfo item) {}
            public void onItemClicked(int id) {}
            public Device getDevice() { return session.device; }
        }, Collections.singletonList(maths));
        View row = adapter.getChildView(0, 0, true, null, new FrameLayout(session.app));
        assertEquals("Sums", ((TextView) row.findViewById(R.id.item_label)).getText().toString());
    }
}
