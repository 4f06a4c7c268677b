// Stands in for the MagicWindow deep-link SDK (cn.magicwindow): session tracking, nothing is sent.
package cn.magicwindow;

import android.app.Activity;

public class Session {
    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
