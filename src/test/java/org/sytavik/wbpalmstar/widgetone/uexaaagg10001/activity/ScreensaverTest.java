package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.lanlerio.securitysdk.sdk.SecuritySDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.WatchSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/** The watch screensaver: a picked picture with the text over it is sent to the server, and deleted again. */
@RunWith(RobolectricTestRunner.class)
public class ScreensaverTest {

    private WatchSession session;

    @Before
    public void setUp() throws Exception {
        session = new WatchSession();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    private int saved() {
        return SecuritySDK.getPbPic(session.device.did).toBlocking().first().data.size();
    }

    @Test
    public void aComposedPictureIsSentAndCanBeDeleted() throws Exception {
        // the picture the system picker hands back
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picture = Uri.parse("content://media/external/images/media/1");
        shadowOf(session.app.getContentResolver()).registerInputStreamSupplier(picture, () -> new ByteArrayInputStream(png.toByteArray()));
        shadowOf(session.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SetPbActivity screen = session.open("SecurityGuard://set/pb");
        screen.findViewById(R.id.ll_choose_pic).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_pb_content).getVisibility());

        screen.getAssets().open("fonts/站酷快乐体2016修订版.ttf").close();  // the text's font is in the package
        screen.findViewById(R.id.tv_pb_save).performClick();
        WatchSession.await(() -> saved() == 1);

        SetPbActivity again = session.open("SecurityGuard://set/pb");
        View delete = again.findViewById(R.id.titleBarMore);
        WatchSession.await(() -> delete.getVisibility() == View.VISIBLE);
        delete.performClick();
        WatchSession.latestDialog().findViewById(R.id.btn_ok).performClick();
        WatchSession.await(() -> saved() == 0);
    }
}
