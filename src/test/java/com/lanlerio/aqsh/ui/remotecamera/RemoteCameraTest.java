package com.lanlerio.aqsh.ui.remotecamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mirovan.guanailiao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

import java.io.File;

/** Remote photo: the watch is told to take one; what it uploaded is downloaded and shown. */
@RunWith(RobolectricTestRunner.class)
public class RemoteCameraTest {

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
    public void theWatchsPhotoIsDownloadedAndShown() throws Exception {
        session.watchUploads("PictrueDoorInfo", new byte[]{1, 2, 3}, "type", "5");
        RemoteCameraActivity screen = session.open("SecurityGuard://device/removeCamera");

        TextView index = screen.findViewById(R.id.tv_index);
        // the downloaded photo shows first
        WatchSession.await(() -> index.getText().toString().startsWith("1/"));
        assertTrue(new File(screen.getPhotoList().get(0).localPath).exists());

        screen.findViewById(com.lanlerio.map.R.id.btn_ok).performClick();
        assertEquals("D75", session.lastCommand());
    }
}
