package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.click;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.row;
import static org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig.text;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.Map;

/** Post detail and comments: DynamicDetailsActivity opened by its route as the feed opens it. */
@RunWith(RobolectricTestRunner.class)
public class CommunityPostTest {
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
    public void theDetailShowsThePostAndTakesAComment() throws Exception {
        long amy = rig.user("13900000021", "Amy");
        int id = (int) rig.post(amy, "Park day", "walks");
        final DynamicDetailsActivity screen = CommunityRig.open(DynamicDetailsActivity.class, "security/circledynamicdetails", "param", id);
        CommunityRig.until(() -> "Amy".equals(text(screen.getWindow().getDecorView(), R.id.tv_guardian)));
        assertEquals("#walks#Park day", text(screen.getWindow().getDecorView(), R.id.ctv));

        click(screen.getWindow().getDecorView(), R.id.tv_show_input);
        View input = CommunityRig.dialog(screen);
        ((EditText) input.findViewById(R.id.eet_emojicon)).setText("Lovely");
        click(input, R.id.tv_send);
        View comment = row((RecyclerView) screen.findViewById(R.id.rv_dynamic_comment), 1);
        assertEquals("Lovely", text(comment, R.id.tv_detail));
        assertEquals(CommunityRig.PHONE, text(comment, R.id.user_name));
        assertEquals(1, ((Number) rig.rows("index/dynamics?user_id=" + rig.me(), "list").get(0).get("comments_num")).intValue());
    }

    @Test
    public void theArticleIsLikedCollectedAndCommented() throws Exception {
        String id = String.valueOf(((Number) ((Map<?, ?>) rig.get("__stub/record?table=index/article&title=Sleep+tips&name=Health").get("data")).get("id")).intValue());
        final ArticleDetailsActivity screen = CommunityRig.open(ArticleDetailsActivity.class, "security/articledetails", "PARAM", id);
        final View page = screen.getWindow().getDecorView();
        CommunityRig.until(() -> "Sleep tips".equals(text(page, R.id.tv_title)));
        assertEquals("Health", text(page, R.id.titleBarBtnTitle));

        click(page, R.id.rl_praise_number);
        CommunityRig.until(() -> ShadowToast.getTextOfLatestToast() != null);
        click(page, R.id.rl_praise_number);
        assertEquals(screen.getString(R.string.education_no_double_like), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((Number) ((Map<?, ?>) ((Map<?, ?>) rig.get("article/details?art_id=" + id).get("result")).get("article")).get("praise_number")).intValue());
        click(page, R.id.rl_collection_num);
        CommunityRig.until(() -> "1".equals(text(page, R.id.tv_collection_num)));
        assertEquals(1, rig.rows("user/collect?type=1&user_id=" + rig.me(), "article").size());

        click(page, R.id.tv_show_input);
        View input = CommunityRig.dialog(screen);
        ((EditText) input.findViewById(R.id.eet_emojicon)).setText("Useful");
        click(input, R.id.tv_send);
        assertEquals("Useful", text(row((RecyclerView) screen.findViewById(R.id.rv_comment), 1), R.id.tv_detail));
    }

    @Test
    public void aCommentsRepliesAreListedAndAnswered() throws Exception {
        long amy = rig.user("13900000021", "Amy");
        long id = rig.post(amy, "Park day", "");
        Map<?, ?> comment = (Map<?, ?>) rig.get("dynamic/add_comments?user_id=" + amy + "&content_id=" + id + "&detail=Nice").get("result");
        String cid = String.valueOf(((Number) comment.get("comments_id")).intValue());
        rig.get("dynamic/add_comments?user_id=" + amy + "&comments_id=" + cid + "&detail=Thanks");
        final DynamicCommentMoreActivity screen = CommunityRig.open(DynamicCommentMoreActivity.class, "security/dynamiccommentmore", "param", cid);
        final RecyclerView replies = (RecyclerView) screen.findViewById(R.id.child_comment_list);
        assertEquals("Thanks", text(row(replies, 1), R.id.tv_detail));
        assertEquals("Nice", text(screen.getWindow().getDecorView(), R.id.tv_detail));

        click(screen.getWindow().getDecorView(), R.id.tv_input);
        View input = CommunityRig.dialog(screen);
        ((EditText) input.findViewById(R.id.eet_emojicon)).setText("Welcome");
        click(input, R.id.tv_send);
        row(replies, 2);
        assertEquals(2, rig.rows("dynamic/child_comment?comments_id=" + cid, "child_comment_list").size());
    }

    @Test
    public void aCommentWithBracketedTextThatIsNoEmotionIsShown() throws Exception {
        long amy = rig.user("13900000021", "Amy");
        Map<?, ?> comment = (Map<?, ?>) rig.get("dynamic/add_comments?user_id=" + amy + "&content_id=" + rig.post(amy, "Park day", "") + "&detail=Nice%5Bok%5D").get("result");
        final DynamicCommentMoreActivity screen = CommunityRig.open(DynamicCommentMoreActivity.class, "security/dynamiccommentmore", "param", String.valueOf(((Number) comment.get("comments_id")).intValue()));
        CommunityRig.until(() -> "Nice[ok]".equals(text(screen.getWindow().getDecorView(), R.id.tv_detail)));
    }

    @Test
    public void anArticleCommentsRepliesAreListedAndAnswered() throws Exception {
        Object art = ((Map<?, ?>) rig.get("__stub/record?table=index/article&title=Sleep+tips&name=Health").get("data")).get("id");
        String id = String.valueOf(((Number) art).intValue());
        long amy = rig.user("13900000021", "Amy");
        Map<?, ?> comment = (Map<?, ?>) rig.get("article/add_comments?user_id=" + amy + "&content_id=" + id + "&detail=Helpful").get("result");
        String cid = String.valueOf(((Number) comment.get("comment_id")).intValue());
        rig.get("article/add_comments?user_id=" + amy + "&comment_id=" + cid + "&detail=Indeed");
        final AllEvaluationActivity screen = CommunityRig.open(AllEvaluationActivity.class, "security/evaluation", "param", cid, "param2", id);
        final RecyclerView replies = (RecyclerView) screen.findViewById(R.id.child_comment_list);
        assertEquals("Indeed", text(row(replies, 1), R.id.tv_detail));
        click(screen.getWindow().getDecorView(), R.id.tv_concern_status);
        CommunityRig.until(() -> rig.rows("user/my_concern_list?user_id=" + rig.me(), "list").size() == 1);
        CommunityRig.until(() -> screen.getString(R.string.have_attention).equals(text(screen.getWindow().getDecorView(), R.id.tv_concern_status)));

        click(screen.getWindow().getDecorView(), R.id.tv_input);
        View input = CommunityRig.dialog(screen);
        ((EditText) input.findViewById(R.id.eet_emojicon)).setText("Agreed");
        click(input, R.id.tv_send);
        row(replies, 2);
        assertEquals(2, rig.rows("article/child_comment?comment_id=" + cid, "child_comment_list").size());
    }

    @Test
    public void aDeletedCommentsReplyBarOpensNoInput() throws Exception {
        final DynamicCommentMoreActivity screen = CommunityRig.open(DynamicCommentMoreActivity.class, "security/dynamiccommentmore", "param", "999");
        click(screen.getWindow().getDecorView(), R.id.tv_input);
        assertEquals(null, CommunityRig.dialog(screen));
    }
}
