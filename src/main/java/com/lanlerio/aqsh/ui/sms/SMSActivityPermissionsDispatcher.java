/*
 * Gates contact picking on READ_CONTACTS for SMSActivity. pickContactWithCheck calls pickContact
 * when the permission is already held. When Android asks for a rationale, it shows the activity's
 * dialog with a PickContactPermissionRequest; otherwise it asks the system directly under request
 * code 4. onRequestPermissionsResult, forwarded by the activity, then either picks the contact or
 * routes the denial by the rationale state.
 */
package com.lanlerio.aqsh.ui.sms;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SMSActivityPermissionsDispatcher {
    /**
     * This is the code matched in onRequestPermissionsResult, separate from the 1001 code that the
     * picker's activity result uses.
     */
    private static final int REQUEST_PICKCONTACT = 4;
    private static final String[] PERMISSION_PICKCONTACT = new String[]{"android.permission.READ_CONTACTS"};

    private SMSActivityPermissionsDispatcher() {
    }

    static void pickContactWithCheck(SMSActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PICKCONTACT)) {
            target.pickContact();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PICKCONTACT)) {
            target.showRationaleForRecord(new SMSActivityPermissionsDispatcher.PickContactPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_PICKCONTACT, REQUEST_PICKCONTACT);
        }

    }

    static void onRequestPermissionsResult(SMSActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_PICKCONTACT) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.pickContact();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PICKCONTACT)) {
                target.showNeverAskForPickContact();
            } else {
                target.showDeniedForPickContact();
            }
        }

    }

    /**
     * Handed to the rationale dialog; the activity is held weakly, so a dialog that outlives it
     * does not keep it alive and does nothing once it is collected.
     */
    private static final class PickContactPermissionRequest implements PermissionRequest {
        private final WeakReference<SMSActivity> weakTarget;

        private PickContactPermissionRequest(SMSActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SMSActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            ActivityCompat.requestPermissions(target, PERMISSION_PICKCONTACT, REQUEST_PICKCONTACT);
        }

        @Override
        public void cancel() {
            SMSActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }

            target.showDeniedForPickContact();
        }
    }
}
