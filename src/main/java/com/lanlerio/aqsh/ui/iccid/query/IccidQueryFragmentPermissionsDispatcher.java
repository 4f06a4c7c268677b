/*
 * Guards the contact save behind the WRITE_CONTACTS runtime permission. When the permission is
 * already held, checkWriteContactPermissionWithCheck calls the fragment straight through.
 * Otherwise it stores a pending request holding the device and Iccid, then either shows the
 * fragment's rationale dialog or asks the system directly. The fragment forwards results to
 * onRequestPermissionsResult, which grants the pending request or shows a never-ask or denied
 * message, and then clears it. The pending request lives in one static slot, so a newer check
 * replaces an older one.
 */
package com.lanlerio.aqsh.ui.iccid.query;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Iccid;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class IccidQueryFragmentPermissionsDispatcher {
    private static final int REQUEST_CHECKWRITECONTACTPERMISSION = 1;
    private static final String[] PERMISSION_CHECKWRITECONTACTPERMISSION = new String[]{"android.permission.WRITE_CONTACTS"};
    /**
     * The single pending request shared by the check and the result handler; null when none is
     * waiting.
     */
    private static GrantableRequest PENDING_CHECKWRITECONTACTPERMISSION;

    private IccidQueryFragmentPermissionsDispatcher() {
    }

    static void checkWriteContactPermissionWithCheck(IccidQueryFragment target, Device $device, Iccid $iccid) {
        if (!PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHECKWRITECONTACTPERMISSION)) {
            // Stored before choosing between rationale and request, so either route can later be
            // completed by onRequestPermissionsResult.
            PENDING_CHECKWRITECONTACTPERMISSION = new CheckWriteContactPermissionPermissionRequest(target, $device, $iccid);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKWRITECONTACTPERMISSION)) {
                target.showRationaleForPermission(PENDING_CHECKWRITECONTACTPERMISSION);
            } else {
                target.requestPermissions(PERMISSION_CHECKWRITECONTACTPERMISSION, REQUEST_CHECKWRITECONTACTPERMISSION);
            }
        } else {
            target.checkWriteContactPermission($device, $iccid);
        }
    }

    static void onRequestPermissionsResult(IccidQueryFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKWRITECONTACTPERMISSION:
                // A grant runs the stored save with the device and Iccid captured at check time.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_CHECKWRITECONTACTPERMISSION != null) {
                        PENDING_CHECKWRITECONTACTPERMISSION.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKWRITECONTACTPERMISSION)) {
                    target.showNeverAskForPermission();
                } else {
                    target.showDeniedForPermission();
                }
                // Cleared on every outcome for this request code, so a later result cannot replay
                // an old save.
                PENDING_CHECKWRITECONTACTPERMISSION = null;
            default:
        }
    }

    private static final class CheckWriteContactPermissionPermissionRequest implements GrantableRequest {
        /**
         * The request sits in a static field, so it holds the fragment weakly. Each callback below
         * does nothing once the fragment is gone.
         */
        private final WeakReference<IccidQueryFragment> weakTarget;
        private final Device device;
        private final Iccid iccid;

        private CheckWriteContactPermissionPermissionRequest(IccidQueryFragment target, Device $device, Iccid $iccid) {
            this.weakTarget = new WeakReference(target);
            this.device = $device;
            this.iccid = $iccid;
        }

        public void proceed() {
            IccidQueryFragment target = (IccidQueryFragment) this.weakTarget.get();
            if (target != null) {
                // Asks the system again; the answer returns through onRequestPermissionsResult
                // with the same request code.
                target.requestPermissions(IccidQueryFragmentPermissionsDispatcher.PERMISSION_CHECKWRITECONTACTPERMISSION, IccidQueryFragmentPermissionsDispatcher.REQUEST_CHECKWRITECONTACTPERMISSION);
            }

        }

        public void cancel() {
            IccidQueryFragment target = (IccidQueryFragment) this.weakTarget.get();
            if (target != null) {
                target.showDeniedForPermission();
            }

        }

        public void grant() {
            IccidQueryFragment target = (IccidQueryFragment) this.weakTarget.get();
            if (target != null) {
                // Runs the save with the device and Iccid captured when the permission check
                // began.
                target.checkWriteContactPermission(this.device, this.iccid);
            }

        }
    }
}
