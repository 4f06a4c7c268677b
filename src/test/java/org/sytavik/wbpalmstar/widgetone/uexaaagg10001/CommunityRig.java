package org.sytavik.wbpalmstar.widgetone.uexaaagg10001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The community part's tests: DeviceRig's app and stand-in, the user logged in with a watch,
 * other users and their posts made at the stand-in's community host.
 */
public class CommunityRig extends DeviceRig {
    public static final String PHONE = "13800138012";

    /** Starts the stand-in and the app, logs {@link #PHONE} in with the watch bound. */
    public CommunityRig begin() throws Exception {
        start().login(PHONE);
        bind(PHONE, WATCH, "Tom");
        return this;
    }

    public long me() {
        return app.getUser_2().id;
    }

    /** Signs another user up at the stand-in; returns the user id. */
    public long user(String phone, String nickname) throws Exception {
        get("S10APP/v2_sendVerCode?type=2&tel=" + phone);
        String code = (String) get("__stub/vcode?to=" + phone).get("vcode");
        long id = ((Number) get("S10APP/v2_new_registerUserInfo?loginname=" + phone + "&password=x&vcode=" + code).get("user_id")).longValue();
        get("__stub/user?loginname=" + phone + "&guardian=" + nickname);
        return id;
    }

    /** A post by {@code uid} in circle 11 ("Baby care"); returns its content_id. */
    public long post(long uid, String text, String tag) throws Exception {
        Map<String, Object> r = get("dynamic/add_dynamics?user_id=" + uid + "&c_cid=11&detail=" + text.replace(' ', '+') + "&tag_name=" + tag);
        return ((Number) ((Map<?, ?>) r.get("result")).get("content_id")).longValue();
    }

    /** The rows of the community host's list route, as the stand-in answers them. */
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> rows(String route, String key) throws Exception {
        return (List<Map<String, Object>>) ((Map<String, Object>) get(route).get("result")).get(key);
    }

    /** The view of the dialog the screen (or one of its fragments) shows last, null when none shows. */
    public static View dialog(FragmentActivity screen) {
        return dialog(screen.getSupportFragmentManager());
    }

    private static View dialog(FragmentManager fm) {
        List<Fragment> all = fm.getFragments();
        for (int i = all.size() - 1; i >= 0; i--) {
            Fragment f = all.get(i);
            Dialog d = f instanceof DialogFragment ? ((DialogFragment) f).getDialog() : null;
            if (d != null && d.isShowing()) return d.getWindow().getDecorView();
            View inner = f.isAdded() ? dialog(f.getChildFragmentManager()) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Waits for the list to show {@code n} rows and returns the first. */
    public static View row(final RecyclerView list, final int n) throws Exception {
        until(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            return list.getChildCount() == n;
        });
        return list.getChildAt(0);
    }

    public static String text(View parent, int id) {
        View v = parent.findViewById(id);
        assertTrue("no view " + id, v instanceof TextView);
        return ((TextView) v).getText().toString();
    }

    public static void click(View parent, int id) {
        View v = parent.findViewById(id);
        assertEquals(true, v != null && v.performClick());
        settle();
    }
}
