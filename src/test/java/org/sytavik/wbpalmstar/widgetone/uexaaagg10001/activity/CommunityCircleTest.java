package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.click;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.row;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.text;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/** Circles: all circles (as the circle tab's explore link opens it), a circle's page with its posts, a user's page. */
@RunWith(RobolectricTestRunner.class)
public class CommunityCircleTest {
    private final CommunityRig rig = new CommunityRig();
    private long amy;

    @Before
    public void setUp() throws Exception {
        rig.begin();
        amy = rig.user("13900000021", "Amy");
        rig.post(amy, "Park day", "walks");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aCircleFromAllCirclesShowsItsPosts() throws Exception {
        ALLCircleActivity all = CommunityRig.open(ALLCircleActivity.class, "security/allcirclemall", "param", 1);
        View circle = row((RecyclerView) all.findViewById(R.id.rv_all_circle), 2);
        assertEquals("Baby care", text(circle, R.id.tv_name));
        click(circle, R.id.ll_user);
        Intent next = shadowOf(all).getNextStartedActivity();
        assertEquals(CircleDynamicActivity.class.getName(), next.getComponent().getClassName());

        final CircleDynamicActivity page = CommunityRig.open(CircleDynamicActivity.class, "security/circle_dynamic", "PARAM", next.getStringExtra("PARAM"));
        CommunityRig.until(() -> "Baby care".equals(text(page.getWindow().getDecorView(), R.id.tv_circle_name)));
        View post = row((RecyclerView) page.findViewById(R.id.rcy_circle_list), 1);
        assertEquals("Amy", text(post, R.id.tv_guardian));
    }

    @Test
    public void aPostOnACirclesPageIsReportedForTheTickedReason() throws Exception {
        final CircleDynamicActivity page = CommunityRig.open(CircleDynamicActivity.class, "security/circle_dynamic", "PARAM", "11");
        click(row((RecyclerView) page.findViewById(R.id.rcy_circle_list), 1), R.id.iv_point);
        click(CommunityRig.dialog(page), R.id.tv_report);
        CommunityRig.until(() -> CommunityRig.dialog(page) != null && CommunityRig.dialog(page).findViewById(R.id.rv_report_item) != null);
        View reasons = CommunityRig.dialog(page);
        click(row((RecyclerView) reasons.findViewById(R.id.rv_report_item), 3), R.id.ll_report_config);
        click(reasons, R.id.btn_ok);
        CommunityRig.until(() -> rig.server.backend.community.reported.size() == 1);
        assertEquals(",1", rig.server.backend.community.reported.get(0).get("report_key"));
    }

    @Test
    public void aCircleIsFollowedFromAllCircles() throws Exception {
        ALLCircleActivity all = CommunityRig.open(ALLCircleActivity.class, "security/allcirclemall", "param", 1);
        final RecyclerView list = (RecyclerView) all.findViewById(R.id.rv_all_circle);
        click(row(list, 2), R.id.concern_status);
        CommunityRig.until(() -> ((Number) rig.rows("circle/more_circle?user_id=" + rig.me(), "data").get(0).get("concern_status")).intValue() == 1);
        CommunityRig.until(() -> "circle followed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.concern_status).getVisibility());
    }

    @Test
    public void aUsersPageShowsTheirPostsAndIsFollowed() throws Exception {
        final CircleMineActivity page = CommunityRig.open(CircleMineActivity.class, "security/minecircleinfo", "param", String.valueOf(amy));
        CommunityRig.until(() -> "Amy".equals(text(page.getWindow().getDecorView(), R.id.tv_name)));
        Fragment posts = null;
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (f.getArguments() != null && f.getArguments().getInt("param") == 2) posts = f;
        assertEquals("#walks#Park day", text(row((RecyclerView) posts.getView().findViewById(R.id.recycle_view), 1), R.id.ctv));
        click(page.getWindow().getDecorView(), R.id.concern_status);
        CommunityRig.until(() -> rig.rows("user/my_concern_list?user_id=" + rig.me(), "list").size() == 1);

        // Opened again it shows the follow ("More", no "Follow"); one's own page shows neither.
        final CircleMineActivity again = CommunityRig.open(CircleMineActivity.class, "security/minecircleinfo", "param", String.valueOf(amy));
        CommunityRig.until(() -> "Amy".equals(text(again.getWindow().getDecorView(), R.id.tv_name)));
        assertEquals(View.GONE, again.findViewById(R.id.concern_status).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.user_more_operation).getVisibility());
        final CircleMineActivity mine = CommunityRig.open(CircleMineActivity.class, "security/minecircleinfo", "param", String.valueOf(rig.me()));
        CommunityRig.until(() -> !text(mine.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        assertEquals(View.GONE, mine.findViewById(R.id.concern_status).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.user_more_operation).getVisibility());

        // Unfollowing goes through the confirmation sheet.
        click(again.getWindow().getDecorView(), R.id.user_more_operation);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_attention);
        CommunityRig.until(() -> rig.rows("user/my_concern_list?user_id=" + rig.me(), "list").isEmpty());
    }
}
