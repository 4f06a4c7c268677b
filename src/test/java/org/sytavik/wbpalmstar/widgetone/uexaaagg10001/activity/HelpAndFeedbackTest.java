package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.DeviceRig;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import java.util.List;
import java.util.Map;

/** Help and FAQ (route questionHelp), feedback (advice), its answers (connectUs) and the service contact. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndFeedbackTest {
    private static final String PHONE = "13800138001";
    private final DeviceRig rig = new DeviceRig();

    @Before
    public void setUp() throws Exception {
        rig.start().login(PHONE);
        rig.bind(PHONE, DeviceRig.WATCH, "Tom");
    }

    @After
    public void tearDown() {
        rig.stop();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A view of a window on screen, such as a popup's. */
    private static View shown(int id) {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View view = windows.getRootView(name).findViewById(id);
            if (view != null) return view;
        }
        throw new AssertionError("not shown");
    }

    private static void release(View box) {
        box.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    @Test
    public void aCategoryListsTheServersQuestionsAndTheAnswerIsRated() throws Exception {
        rig.get("__stub/record?table=FqaInfo&type=2&qid=7&question=How+to+charge&answer=Put+it+on+the+cradle");
        rig.get("__stub/record?table=FqaInfo&type=1&qid=8&question=How+to+sign+up&answer=Use+your+phone");
        final QuestionAndHelpActivity help = DeviceRig.open(QuestionAndHelpActivity.class, "questionHelp");
        help.findViewById(R.id.tv_device_user).performClick();
        DeviceRig.until(() -> help.findViewById(R.id.my_recycler_view) != null
                && ((RecyclerView) help.findViewById(R.id.my_recycler_view)).getChildCount() == 1);
        RecyclerView questions = (RecyclerView) help.findViewById(R.id.my_recycler_view);
        assertEquals("How to charge", text(questions.getChildAt(0), R.id.label));
        assertEquals(help.getString(R.string.question_count, 1), text(help.getWindow().getDecorView(), R.id.tv_count));

        questions.getChildAt(0).performClick();
        DeviceRig.until(() -> help.findViewById(R.id.tv_answer) != null);
        assertEquals("Put it on the cradle", text(help.getWindow().getDecorView(), R.id.tv_answer));
        final CheckBox yes = (CheckBox) help.findViewById(R.id.rb_help_yes);
        release(yes);
        DeviceRig.until(yes::isChecked);

        release(help.findViewById(R.id.rb_help_no));
        shown(R.id.tv_cause_2).performClick();
        final CheckBox no = (CheckBox) help.findViewById(R.id.rb_help_no);
        DeviceRig.until(no::isChecked);
        assertTrue(!yes.isChecked());
        List<Map<String, Object>> rated = (List<Map<String, Object>>) rig.get("S10APP/findFqaCommentInfo").get("data");
        assertEquals(2, rated.size());
        assertEquals("7", rated.get(1).get("qid"));
        assertEquals("1", rated.get(0).get("status"));
        assertEquals("3", rated.get(1).get("status"));
    }

    @Test
    public void anOpenAnswerRecreatedByTheSystemIsShownAndRatedForItsQuestion() throws Exception {
        rig.get("__stub/record?table=FqaInfo&type=2&qid=7&question=How+to+charge&answer=Put+it+on+the+cradle");
        ActivityController<QuestionAndHelpActivity> controller = Robolectric.buildActivity(QuestionAndHelpActivity.class,
                Routers.resolve(rig.app, "SecurityGuard://questionHelp")).setup();
        final QuestionAndHelpActivity help = controller.get();
        help.findViewById(R.id.tv_device_user).performClick();
        DeviceRig.until(() -> help.findViewById(R.id.my_recycler_view) != null
                && ((RecyclerView) help.findViewById(R.id.my_recycler_view)).getChildCount() == 1);
        ((RecyclerView) help.findViewById(R.id.my_recycler_view)).getChildAt(0).performClick();
        DeviceRig.until(() -> help.findViewById(R.id.tv_answer) != null);

        final QuestionAndHelpActivity again = controller.recreate().get();
        DeviceRig.until(() -> "Put it on the cradle".equals(text(again.getWindow().getDecorView(), R.id.tv_answer)));
        final CheckBox yes = (CheckBox) again.findViewById(R.id.rb_help_yes);
        release(yes);
        DeviceRig.until(yes::isChecked);
        List<Map<String, Object>> rated = (List<Map<String, Object>>) rig.get("S10APP/findFqaCommentInfo").get("data");
        assertEquals("7", rated.get(0).get("qid"));
    }

    @Test
    public void feedbackReachesTheServerAndItsAnswerIsShown() throws Exception {
        final AdviceActivity advice = DeviceRig.open(AdviceActivity.class, "advice");
        advice.findViewById(R.id.submit).performClick();
        assertNotNull(((EditText) advice.findViewById(R.id.content)).getError());
        ((EditText) advice.findViewById(R.id.content)).setText("Battery drains fast");
        ((EditText) advice.findViewById(R.id.phone)).setText("12ab");
        advice.findViewById(R.id.submit).performClick();
        assertEquals(advice.getString(R.string.phone_number_error), ShadowToast.getTextOfLatestToast());

        ((EditText) advice.findViewById(R.id.phone)).setText("13912345678");
        advice.findViewById(R.id.submit).performClick();
        DeviceRig.until(() -> text(advice.getWindow().getDecorView(), R.id.content).isEmpty());
        long me = rig.app.getUser_2().id;
        Map<String, Object> opinion = ((List<Map<String, Object>>) rig.get("app/public/S10APP/v2_findOpinionInfo?user_id=" + me).get("data")).get(0);
        assertEquals("Battery drains fast", opinion.get("opinion"));
        assertEquals("13912345678", opinion.get("tel"));

        rig.get("app/public/S10APP/v2_upOpinionInfo?user_id=" + me + "&answer=Update+the+watch&answer_time=2030-01-02+10:00:00");
        final CustomerServiceActivity service = DeviceRig.open(CustomerServiceActivity.class, "connectUs");
        final RecyclerView chat = (RecyclerView) service.findViewById(R.id.swipe_target);
        DeviceRig.until(() -> chat.getChildCount() > 1
                && "Update the watch".equals(text(chat.getChildAt(chat.getChildCount() - 1), R.id.content)));
        assertEquals("Battery drains fast", text(chat.getChildAt(chat.getChildCount() - 2), R.id.content));
    }

    @Test
    public void theServiceContactCallsItsNumberAndOpensMoreQuestions() {
        Intent intent = Routers.resolve(rig.app, "SecurityGuard://contact/service").putExtra("param", "400-800-1234").putExtra("param2", "9:00-18:00");
        ContactServiceActivity contact = Robolectric.buildActivity(ContactServiceActivity.class, intent).setup().get();
        assertEquals("400-800-1234", text(contact.getWindow().getDecorView(), R.id.tv_service_phone));
        contact.findViewById(R.id.ll_call).performClick();
        assertEquals("tel:4008001234", shadowOf(contact).getNextStartedActivity().getDataString());
        contact.findViewById(R.id.tv_more).performClick();
        assertEquals(WebViewActivity.class.getName(), shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
    }
}
