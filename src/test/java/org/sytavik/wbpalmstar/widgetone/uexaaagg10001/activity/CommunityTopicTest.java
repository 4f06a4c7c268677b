package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.click;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.row;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.text;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.action.MessageCenterAction;

/** Search, topics and messages: the search screen, a tag's page as a post's tag opens it, the system messages the message centre opens. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTopicTest {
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
    public void aTagsPageShowsItsPosts() throws Exception {
        long amy = rig.user("13900000021", "Amy");
        rig.post(amy, "Park day", "walks");
        rig.post(amy, "Rainy day", "");
        final TopicTagActivity page = CommunityRig.open(TopicTagActivity.class, "security/topictag", "param", "walks");
        CommunityRig.until(() -> text(page.getWindow().getDecorView(), R.id.tv_tag_name).contains("walks"));
        assertEquals("#walks#Park day", text(row((RecyclerView) page.findViewById(R.id.rv_tag_dynamic), 1), R.id.ctv));
    }

    @Test
    public void theSystemMessagesAreListed() throws Exception {
        rig.get("__stub/record?table=user/msg_system&user_id=" + rig.me() + "&title=Hello&content=Welcome");
        SystemOrFeedbackActivity list = CommunityRig.open(SystemOrFeedbackActivity.class, "security/systemfeedback", "PARAM", MessageCenterAction.SYSTEM);
        assertEquals("Welcome", text(row((RecyclerView) list.findViewById(R.id.base_recycle), 1), R.id.tv_content));
        assertEquals(list.getString(R.string.sys_message), text(list.getWindow().getDecorView(), R.id.titleBarBtnTitle));
    }

    @Test
    public void aSearchFindsPostsArticlesAndPeople() throws Exception {
        long amy = rig.user("13900000021", "Amy");
        rig.post(amy, "Park walk", "");
        rig.get("__stub/record?table=index/article&title=Walk+safely&name=Health");
        SearchIndexActivity screen = CommunityRig.open(SearchIndexActivity.class, "security/searchindex");
        EditText box = (EditText) screen.findViewById(R.id.et_tag_name);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(screen.getString(R.string.is_empty_search), ShadowToast.getTextOfLatestToast());

        box.setText("Walk");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Walk safely", text(row((RecyclerView) screen.findViewById(R.id.rv_article), 1), R.id.tv_title));
        box.setText("Amy");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Amy", text(row((RecyclerView) screen.findViewById(R.id.rv_user), 1), R.id.tv_nick));
    }

    @Test
    public void aUserFoundBySearchIsFollowed() throws Exception {
        rig.user("13900000021", "Amy");
        SearchIndexActivity screen = CommunityRig.open(SearchIndexActivity.class, "security/searchindex");
        EditText box = (EditText) screen.findViewById(R.id.et_tag_name);
        box.setText("Amy");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_user);
        click(row(list, 1), R.id.tv_acttion);
        CommunityRig.until(() -> rig.rows("user/my_concern_list?user_id=" + rig.me(), "list").size() == 1);
        CommunityRig.until(() -> row(list, 1).findViewById(R.id.tv_acttion).getVisibility() == View.GONE);
    }
}
