package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import static org.junit.Assert.assertEquals;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.click;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.row;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.text;

import android.support.v4.app.Fragment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.core.BaseActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.ui.view.CollapsibleTextView;

/** Feeds: the community tabs (DynamicTotalFragment) and the posts tab's like, follow and report. */
@RunWith(RobolectricTestRunner.class)
public class CommunityFeedTest {
    private final CommunityRig rig = new CommunityRig();
    private BaseActivity<?> host;

    @Before
    public void setUp() throws Exception {
        rig.begin();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    /** The tabs (an app screen's fragment, as nothing in the app places them yet), with their pages from the stand-in's nav bar. */
    private DynamicTotalFragment openTabs() throws Exception {
        host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final DynamicTotalFragment tabs = new DynamicTotalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commitNow();
        tabs.setUserVisibleHint(true);
        CommunityRig.until(() -> tabs.getViewPager().getAdapter() != null && tabs.getViewPager().getAdapter().getCount() == 6);
        return tabs;
    }

    /** Page {@code index} of the tabs, once shown. */
    private static View page(DynamicTotalFragment tabs, int index) {
        tabs.getViewPager().setCurrentItem(index, false);
        CommunityRig.settle();
        return ((Fragment) tabs.getViewPager().getAdapter().instantiateItem(tabs.getViewPager(), index)).getView();
    }

    @Test
    public void postsTabLikesFollowsAndReportsAPost() throws Exception {
        long amy = rig.user("13900000021", "Amy");
        rig.post(amy, "Park day", "walks");
        View post = row((RecyclerView) page(openTabs(), 0).findViewById(R.id.rv_dynamic), 1);
        assertEquals("Amy", text(post, R.id.tv_guardian));

        click(post, R.id.ll_praise);
        CommunityRig.until(() -> "1".equals(text(post, R.id.tv_praise)));
        click(post, R.id.tv_concern);
        CommunityRig.until(() -> post.findViewById(R.id.tv_concern).getVisibility() == View.GONE);
        assertEquals(1, rig.rows("user/my_concern_list?user_id=" + rig.me(), "list").size());
        assertEquals(1, ((Number) rig.rows("index/dynamics?user_id=" + rig.me(), "list").get(0).get("praise_num")).intValue());

        click(post, R.id.iv_point);
        View sheet = CommunityRig.dialog(host);
        assertEquals(View.GONE, sheet.findViewById(R.id.tv_delete).getVisibility());
        click(sheet, R.id.tv_report);
        CommunityRig.until(() -> CommunityRig.dialog(host) != null && CommunityRig.dialog(host).findViewById(R.id.rv_report_item) != null);
        View reasons = CommunityRig.dialog(host);
        click(row((RecyclerView) reasons.findViewById(R.id.rv_report_item), 3), R.id.ll_report_config);
        click(reasons, R.id.btn_ok);
        CommunityRig.until(() -> rig.server.backend.community.reported.size() == 1);
        assertEquals(",1", rig.server.backend.community.reported.get(0).get("report_key"));
    }

    @Test
    public void ownPostIsDeletedAndTheFollowingTabRecommendsPeople() throws Exception {
        long amy = rig.user("13900000021", "Amy");
        rig.post(rig.me(), "My walk", "walks");
        rig.post(amy, "Park day", "");
        DynamicTotalFragment tabs = openTabs();
        final RecyclerView posts = page(tabs, 0).findViewById(R.id.rv_dynamic);
        row(posts, 2);
        View mine = posts.getChildAt(1);
        click(mine, R.id.iv_point);
        View sheet = CommunityRig.dialog(host);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.tv_delete).getVisibility());
        click(sheet, R.id.tv_delete);
        CommunityRig.until(() -> posts.getAdapter().getItemCount() == 1);
        assertEquals(1, rig.rows("index/dynamics?user_id=" + rig.me(), "list").size());

        View following = page(tabs, 1);
        View user = row((RecyclerView) following.findViewById(R.id.ll_user), 1);
        assertEquals(View.VISIBLE, following.findViewById(R.id.ll_user_recommend).getVisibility());
        assertEquals("Amy", text(user, R.id.tv_user_name));
        click(user, R.id.tv_attention);
        CommunityRig.until(() -> user.findViewById(R.id.tv_attention).getVisibility() == View.GONE);
        assertEquals(1, rig.rows("user/my_concern_list?user_id=" + rig.me(), "list").size());
    }

    @Test
    public void circleArticleAndActivityTabsShowTheirLists() throws Exception {
        rig.get("__stub/record?table=index/article&title=Sleep+tips&name=Health");
        rig.get("__stub/record?table=index/activity&describe=Spring+walk&image=&is_end=0");
        DynamicTotalFragment tabs = openTabs();
        View circles = page(tabs, 2);
        View circle = row((RecyclerView) circles.findViewById(R.id.rv_ciecle_list), 4);
        assertEquals("Baby care", text(circle, R.id.tv_name));
        assertEquals(View.VISIBLE, circles.findViewById(R.id.attenttion_empty).getVisibility());
        click(circle, R.id.concern_status);
        CommunityRig.until(() -> circle.findViewById(R.id.concern_status).getVisibility() == View.GONE);
        assertEquals(1, ((Number) rig.rows("circle/more_circle?user_id=" + rig.me(), "data").get(0).get("concern_status")).intValue());

        assertEquals("Sleep tips", text(row((RecyclerView) page(tabs, 3).findViewById(R.id.articles_recycle), 1), R.id.tv_title));
        assertEquals("Spring walk", text(row((RecyclerView) page(tabs, 4).findViewById(R.id.rv_activit_list), 1), R.id.tv_describe));
    }

    @Test
    public void aLongPostOpensOnATap() throws Exception {
        long amy = rig.user("13900000021", "Amy");
        rig.post(amy, String.join(" ", Collections.nCopies(40, "Park day")), "");
        final View post = row((RecyclerView) page(openTabs(), 0).findViewById(R.id.rv_dynamic), 1);
        CommunityRig.until(() -> text(post, R.id.ctv).endsWith(" Show All"));
        click(post, R.id.ctv);
        CommunityRig.until(() -> text(post, R.id.ctv).endsWith(" Hide"));
    }

    @Test
    public void aShortPostStaysAsItIsOnATap() throws Exception {
        long amy = rig.user("13900000021", "Amy");
        rig.post(amy, "Park day", "walks");
        View post = row((RecyclerView) page(openTabs(), 0).findViewById(R.id.rv_dynamic), 1);
        click(post, R.id.ctv);
        assertEquals("#walks#Park day", text(post, R.id.ctv));
    }

    @Test
    public void aShortPostKeepsItsTagColourWhenItsCollapsedLinesChange() throws Exception {
        long amy = rig.user("13900000021", "Amy");
        rig.post(amy, "Park day", "walks");
        View post = row((RecyclerView) page(openTabs(), 0).findViewById(R.id.rv_dynamic), 1);
        CollapsibleTextView ctv = post.findViewById(R.id.ctv);
        ctv.setCollapsedLines(2);
        CommunityRig.settle();
        assertEquals("#walks#Park day", ctv.getText().toString());
        ForegroundColorSpan[] tag = ((Spanned) ctv.getText()).getSpans(0, "#walks#".length(), ForegroundColorSpan.class);
        assertEquals(1, tag.length);
        assertEquals(ctv.getSuffixColor(), tag[0].getForegroundColor());
    }
}
