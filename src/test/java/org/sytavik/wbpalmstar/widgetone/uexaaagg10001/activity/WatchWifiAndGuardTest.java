package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlerio.model.entity.JxshEntry;
import com.lanlerio.model.entity.Wifi;
import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

import java.util.List;

/**
 * The watch's Wi-Fi (a network the watch sees is saved with its password) and home/school guard
 * (a network the watch sees becomes a named place); the simulated watch sees "HomeWifi".
 */
@RunWith(RobolectricTestRunner.class)
public class WatchWifiAndGuardTest {

    private WatchSession session;

    @Before
    public void setUp() throws Exception {
        session = new WatchSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The page on top: the fragment added last. */
    private static View top(AppCompatActivity screen) {
        List<Fragment> pages = screen.getSupportFragmentManager().getFragments();
        return pages.get(pages.size() - 1).getView();
    }

    private static RecyclerView listWithRows(AppCompatActivity screen, int id) {
        WatchSession.await(() -> ((RecyclerView) top(screen).findViewById(id)).getChildCount() > 0);
        return top(screen).findViewById(id);
    }

    @Test
    public void aNetworkTheWatchSeesIsSavedOnTheWatch() {
        WifiActivity screen = session.open("SecurityGuard://device/wifi");
        screen.findViewById(R.id.btn_ok).performClick();
        // the add page asks the watch which networks it sees
        RecyclerView seen = listWithRows(screen, R.id.swipe_target);
        assertEquals("D127", session.lastCommand());
        seen.getChildAt(0).performClick();
        ((EditText) top(screen).findViewById(R.id.et_name)).setText("Home");
        ((EditText) top(screen).findViewById(R.id.et_password)).setText("12345678");
        top(screen).findViewById(R.id.btn_ok).performClick();

        WatchSession.await(() -> !saved().isEmpty());
        assertEquals("Home", saved().get(0).name);
        assertEquals("486f6d6557696669", saved().get(0).ssid);  // "HomeWifi", hex encoded as the watch takes it
    }

    /** Opens the Wi-Fi place editor, picks the first network the watch sees and the first icon, and types the name. */
    private SecurityActivity nameTheFirstNetwork(String name) {
        SecurityActivity screen = session.open("SecurityGuard://device/security");
        screen.findViewById(R.id.btn_setting_wifi).performClick();
        ShadowLooper.idleMainLooper();
        top(screen).findViewById(R.id.tv_get_wifi).performClick();
        listWithRows(screen, R.id.recycler_view).getChildAt(0).performClick();
        top(screen).findViewById(R.id.rl_selection_icon).performClick();
        ShadowLooper.idleMainLooper();
        top(screen).findViewById(R.id.tv_sure).performClick();  // the first icon
        ShadowLooper.idleMainLooper();
        ((EditText) top(screen).findViewById(R.id.et_setting_wifi)).setText(name);
        return screen;
    }

    private List<Wifi> saved() {
        return SecuritySDK.findWifiInfo(session.device.did, session.device.didId).toBlocking().first().data;
    }

    @Test
    public void aNetworkTheWatchSeesBecomesANamedPlace() {
        SecurityActivity screen = nameTheFirstNetwork("School");
        top(screen).findViewById(R.id.tv_sure_setting).performClick();

        WatchSession.await(() -> !places().isEmpty());
        assertEquals("School", places().get(0).nick_name);

        // The watch enters the place, then leaves it (the place's number in bits 10-12): the card shows the latest.
        int place = (places().get(0).num - 1) << 10;
        session.stub("record?table=AlarmInfo&did=" + session.device.did + "&type=" + String.format("%04x", place | 0x80));
        session.stub("record?table=AlarmInfo&did=" + session.device.did + "&type=" + String.format("%04x", place | 0x100));
        SecurityActivity again = session.open("SecurityGuard://device/security");
        WatchSession.await(() -> {
            TextView card = again.findViewById(R.id.fl_container).findViewById(R.id.tv);
            return card != null && again.getString(R.string.security_leave, "School").equals(card.getText().toString());
        });
    }

    @Test
    public void aPickedNetworkGoneAfterARefreshCanNoLongerBeConfirmed() {
        SecurityActivity screen = nameTheFirstNetwork("School");
        View sure = top(screen).findViewById(R.id.tv_sure_setting);
        assertTrue(sure.isEnabled());

        session.stub("watch?did=" + session.device.did + "&online=0");  // the refresh now finds no network
        top(screen).findViewById(R.id.tv_refresh).performClick();
        WatchSession.await(() -> top(screen).findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        assertFalse(sure.isEnabled());
    }

    private List<JxshEntry> places() {
        return SecuritySDK.findJxshInfo(session.device.did).toBlocking().first().data;
    }
}
