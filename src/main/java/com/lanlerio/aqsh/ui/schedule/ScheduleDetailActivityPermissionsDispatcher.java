/*
 * Runs ScheduleDetailActivity.pickContact only once READ_CONTACTS is granted. Without the
 * permission it either shows the activity's rationale dialog, handing it a request object whose
 * proceed asks the system, or asks directly under request code 3. onRequestPermissionsResult,
 * forwarded from the activity, picks the contact when the permission is granted. On denial it
 * calls the never-ask handler when no rationale would be shown, and the denied handler otherwise.
 */
package com.lanlerio.aqsh.ui.schedule;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ScheduleDetailActivityPermissionsDispatcher {

    private ScheduleDetailActivityPermissionsDispatcher() {
    }

    /**
     * Any other request code that reaches onRequestPermissionsResult is ignored.
     */
    private static final int REQUEST_PICKCONTACT = 3;
    private static final String[] PERMISSION_PICKCONTACT = new String[]{"android.permission.READ_CONTACTS"};

    static void pickContactWithCheck(ScheduleDetailActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PICKCONTACT)) {
            target.pickContact();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PICKCONTACT)) {
                target.showRationaleForRecord(new PickContactPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, PERMISSION_PICKCONTACT, REQUEST_PICKCONTACT);
            }
        }
    }

    static void onRequestPermissionsResult(ScheduleDetailActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PICKCONTACT:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.pickContact();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PICKCONTACT)) {
                        target.showNeverAskForPickContact();
                    } else {
                        target.showDeniedForPickContact();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity weakly so that a pending rationale does not keep a closed activity alive.
     * Once the activity is collected, proceed and cancel do nothing.
     */
    private static final class PickContactPermissionRequest implements PermissionRequest {
        private final WeakReference<ScheduleDetailActivity> weakTarget;

        private PickContactPermissionRequest(ScheduleDetailActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ScheduleDetailActivity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, PERMISSION_PICKCONTACT, REQUEST_PICKCONTACT);
        }

        @Override
        public void cancel() {
            ScheduleDetailActivity target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForPickContact();
        }
    }
}
