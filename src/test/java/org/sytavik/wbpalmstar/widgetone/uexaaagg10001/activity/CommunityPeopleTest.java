package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.click;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.row;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.text;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.MeAction;

import java.util.Map;

/** People: the fans and following lists and the collection the me tab opens, the message centre's fans list with its follow-back. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPeopleTest {
    private final CommunityRig rig = new CommunityRig();
    private long amy;

    @Before
    public void setUp() throws Exception {
        rig.begin();
        amy = rig.user("13900000021", "Amy");
        rig.get("focuson/follow?user_id=" + amy + "&follow_user_id=" + rig.me() + "&type=1");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    @Test
    public void aFanIsFollowedBackFromTheFansList() throws Exception {
        FansCenternActivity screen = CommunityRig.open(FansCenternActivity.class, "security/fansMall");
        final View fan = row((RecyclerView) screen.findViewById(R.id.base_recycle), 1);
        assertEquals("Amy", text(fan, R.id.tv_nick));
        assertEquals(screen.getString(R.string.education_attention), text(fan, R.id.tv_acttion));
        click(fan, R.id.tv_acttion);
        CommunityRig.until(() -> screen.getString(R.string.other_attention).equals(text(fan, R.id.tv_acttion)));
        assertEquals(1, rig.rows("user/my_concern_list?user_id=" + rig.me(), "list").size());

        MyFansAndAttentionActivity following = CommunityRig.open(MyFansAndAttentionActivity.class, "security/fanattion", "PARAM", MeAction.MEATTION);
        assertEquals("Amy", text(row((RecyclerView) following.findViewById(R.id.base_recycle), 1), R.id.tv_nick));
        MyFansAndAttentionActivity fans = CommunityRig.open(MyFansAndAttentionActivity.class, "security/fanattion", "PARAM", MeAction.MEFANS);
        assertEquals("Amy", text(row((RecyclerView) fans.findViewById(R.id.base_recycle), 1), R.id.tv_nick));
    }

    @Test
    public void theCollectionListsTheCollectedArticle() throws Exception {
        Object id = ((Map<?, ?>) rig.get("__stub/record?table=index/article&title=Sleep+tips&name=Health").get("data")).get("id");
        rig.get("article/article_collection?user_id=" + rig.me() + "&art_id=" + ((Number) id).intValue() + "&type=1");
        CollectionActivity screen = CommunityRig.open(CollectionActivity.class, "security/collection");
        assertEquals("Sleep tips", text(row((RecyclerView) screen.findViewById(R.id.rv_collect), 1), R.id.tv_title));
    }
}
