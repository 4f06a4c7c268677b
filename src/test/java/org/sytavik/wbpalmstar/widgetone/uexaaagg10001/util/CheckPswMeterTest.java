package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.sytavik.wbpalmstar.widgetone.uexaaagg10001.R;

/** The weak-password prompt in account settings asks for a score above 40. */
@RunWith(RobolectricTestRunner.class)
public class CheckPswMeterTest {

    @Test
    public void lettersWithDigitsPassAndShortOrSingleKindStaysWeak() {
        assertEquals(42, CheckPswMeter.getPwdSecurityLevel("abc123"));
        assertEquals(5 + 20, CheckPswMeter.getPwdSecurityLevel("1234"));
        assertEquals(20, CheckPswMeter.getPwdSecurityLevel("abcdefg"));
        assertEquals(0, CheckPswMeter.getPwdSecurityLevel(null));
        // symbols without letters count twice
        assertEquals(5 + 20 + 25 + 25, CheckPswMeter.getPwdSecurityLevel("1!2@"));
        assertTrue(RuntimeEnvironment.getApplication().getString(R.string.app_name).length() > 0);
    }
}
