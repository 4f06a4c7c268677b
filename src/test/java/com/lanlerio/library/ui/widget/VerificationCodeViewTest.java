package com.lanlerio.library.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The e-mail check sends the code once all six digits are typed, and only then. */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeViewTest {

    @Test
    public void reportsTheCodeWhenTheLastBoxIsFilled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerificationCodeView view = new VerificationCodeView(activity);
        final List<String> codes = new ArrayList<>();
        view.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                codes.add(content);
            }
        });
        view.append("12345");
        assertEquals(0, codes.size());
        view.append("67");
        assertEquals("123456", view.getText().toString());
        assertEquals(1, codes.size());
        assertEquals("123456", codes.get(0));
    }
}
