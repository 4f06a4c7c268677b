// Stands in for blankj utilcode's ActivityUtils (com.blankj.utilcode.util).
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /**
     * The open activities, oldest first, newest last.
     */
    public static List<Activity> getActivityList() {
        Utils.getApp();
        return new ArrayList<>(Utils.ACTIVITIES);
    }

    public static void finishActivity(Activity activity) {
        activity.finish();
    }
}
