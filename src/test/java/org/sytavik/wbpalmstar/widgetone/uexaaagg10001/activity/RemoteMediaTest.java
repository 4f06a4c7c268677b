package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

/** The old remote photo screen and both remote recording screens, each as the app opens it. */
@RunWith(RobolectricTestRunner.class)
public class RemoteMediaTest {

    private WatchSession session;

    @Before
    public void setUp() throws Exception {
        session = new WatchSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theOldPhotoWallShowsTheWatchsPhotoAndAsksForMore() throws Exception {
        session.watchUploads("PictrueDoorInfo", new byte[]{1, 2, 3}, "type", "5");
        RemoteCameraActivity screen = session.open(new Intent(session.app, RemoteCameraActivity.class));
        RecyclerView wall = screen.findViewById(R.id.swipe_target);
        WatchSession.await(() -> wall.getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.ok).performClick();
        assertEquals("D75", session.lastCommand());
    }

    @Test
    public void bothRecordingScreensAskTheWatchToRecordAndListWhatItSent() throws Exception {
        session.watchUploads("record", new byte[]{4, 5, 6});
        RemoterecordAqshActivity screen = session.open("SecurityGuard://remote/record");
        RecyclerView list = screen.findViewById(R.id.swipe_target);
        WatchSession.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, screen.findViewById(R.id.no_data).getVisibility());
        screen.findViewById(R.id.ok).performClick();
        assertEquals("D58", session.lastCommand());

        // the other screen reads the recording from the phone's store, as downloaded
        RemoterecordActivity old = session.open(new Intent(session.app, RemoterecordActivity.class));
        RecyclerView oldList = old.findViewById(R.id.swipe_target);
        WatchSession.await(() -> oldList.getAdapter().getItemCount() == 1);
        old.findViewById(R.id.ok).performClick();
        WatchSession.await(() -> session.commands().size() == 2);
    }
}
