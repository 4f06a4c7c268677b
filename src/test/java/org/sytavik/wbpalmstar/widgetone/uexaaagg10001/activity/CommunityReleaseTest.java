package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.click;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.row;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.text;

import android.content.Intent;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import com.amap.api.services.core.PoiItem;
import com.lanlerio.securitysdk.mallBean.TagBean;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.List;
import java.util.Map;

/** Composing a post: ReleaseDynamicActivity as the feed's and a circle's release buttons open it, the topic picker it opens. */
@RunWith(RobolectricTestRunner.class)
public class CommunityReleaseTest {
    private final CommunityRig rig = new CommunityRig();

    @Before
    public void setUp() throws Exception {
        rig.begin();
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aPostInACircleIsReleasedAndTheAuthorsPageOpens() throws Exception {
        final ReleaseDynamicActivity screen = CommunityRig.open(ReleaseDynamicActivity.class, "security/releasedynamic", "param", "11", "param2", "circle");
        final View page = screen.getWindow().getDecorView();
        CommunityRig.until(() -> "Baby care".equals(text(page, R.id.tv_cirlce)));
        ((EditText) page.findViewById(R.id.eet_content)).setText("First steps");
        click(page, R.id.tv_release_dynamic);
        CommunityRig.until(() -> screen.isFinishing());
        List<Map<String, Object>> posts = rig.rows("index/dynamics?user_id=" + rig.me(), "list");
        assertEquals("First steps", posts.get(0).get("content_info"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CircleMineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(rig.me()), next.getStringExtra("param"));
    }

    @Test
    public void aPostNeedsACirclePickedFromTheCircleList() throws Exception {
        final ReleaseDynamicActivity screen = CommunityRig.open(ReleaseDynamicActivity.class, "security/releasedynamic", "param2", "dynamic");
        final View page = screen.getWindow().getDecorView();
        click(page, R.id.tv_release_dynamic);
        assertEquals("请选择圈子", ShadowToast.getTextOfLatestToast());

        final Intent[] next = new Intent[1];
        CommunityRig.until(() -> {      // the circles come with the editor's first answer
            click(page, R.id.tv_cirlce);
            next[0] = shadowOf(screen).getNextStartedActivity();
            return next[0].getSerializableExtra("param") != null;
        });
        Intent pick = next[0];
        SelectCircleActivity circles = Robolectric.buildActivity(SelectCircleActivity.class, pick).setup().get();
        View group = row((RecyclerView) circles.findViewById(R.id.rv_tab_list), 2);
        View circle = row((RecyclerView) group.findViewById(R.id.flowlayout_theme), 2);
        assertEquals("Baby care", text(circle, R.id.tv_circle_content));
        click(circle, R.id.rl_item);
        assertEquals(200, shadowOf(circles).getResultCode());
        shadowOf(screen).receiveResult(pick, 200, shadowOf(circles).getResultIntent());
        assertEquals("Baby care", text(page, R.id.tv_cirlce));
    }

    @Test
    public void aTopicIsPickedFromTheTagSearch() throws Exception {
        rig.post(rig.user("13900000021", "Amy"), "Park day", "walks");
        TagSearchActivity search = CommunityRig.open(TagSearchActivity.class, "security/tagsearch");
        EditText box = (EditText) search.findViewById(R.id.et_tag_name);
        box.setText("wal");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View tag = row((RecyclerView) search.findViewById(R.id.rv_tag_search), 1);
        assertEquals("walks", text(tag, R.id.tag_name));
        click(tag, R.id.ll_tag_nemt);
        assertEquals(200, shadowOf(search).getResultCode());
        assertEquals("walks", ((TagBean.ResultBean.ListBean) shadowOf(search).getResultIntent().getSerializableExtra("param")).getTag_name());
    }

    @Test
    public void aLocationRemovedBeforeReleaseIsNotPosted() throws Exception {
        final ReleaseDynamicActivity screen = CommunityRig.open(ReleaseDynamicActivity.class, "security/releasedynamic", "param", "11", "param2", "circle");
        final View page = screen.getWindow().getDecorView();
        CommunityRig.until(() -> "Baby care".equals(text(page, R.id.tv_cirlce)));
        click(page, R.id.ll_address);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        parcel.writeString("City Park");
        parcel.writeString("");
        parcel.writeString("Springfield");
        parcel.writeDouble(39.9);
        parcel.writeDouble(116.4);
        parcel.setDataPosition(0);
        PoiItem place = PoiItem.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        shadowOf(screen).receiveResult(pick, 200, new Intent().putExtra("param", place).putExtra("param2", 200));
        click(page, R.id.iv_detele);
        ((EditText) page.findViewById(R.id.eet_content)).setText("First steps");
        click(page, R.id.tv_release_dynamic);
        CommunityRig.until(() -> screen.isFinishing());
        Map<String, Object> post = rig.rows("index/dynamics?user_id=" + rig.me(), "list").get(0);
        assertEquals("", post.get("locate_address"));
        assertEquals("", post.get("lon_lat"));
    }
}
