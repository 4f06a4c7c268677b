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
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.CommunityRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/** P12 post detail and comments: DynamicDetailsActivity opened by its route as the feed opens it. */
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
}
