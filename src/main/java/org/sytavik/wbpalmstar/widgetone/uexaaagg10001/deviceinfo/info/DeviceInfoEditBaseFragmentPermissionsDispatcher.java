/*
 * Checks camera and storage permissions before the edit fragment takes a photo. takePhotoWithCheck
 * calls takePhoto when both are held. Otherwise it shows the fragment's rationale dialog or
 * requests them under code 10. The fragment forwards its permission results to
 * onRequestPermissionsResult, which acts only on that code.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.deviceinfo.info;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DeviceInfoEditBaseFragmentPermissionsDispatcher {
    private static final int REQUEST_TAKEPHOTO = 10;

    /**
     * Both permissions are checked together; lacking either one leads to the request path.
     */
    private static final String[] PERMISSION_TAKEPHOTO = new String[] {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private DeviceInfoEditBaseFragmentPermissionsDispatcher() {
    }

    static void takePhotoWithCheck(DeviceInfoEditBaseFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_TAKEPHOTO)) {
            target.takePhoto();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTO)) {
            target.showRationaleForRecord(new TakePhotoPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
        }
    }

    static void onRequestPermissionsResult(DeviceInfoEditBaseFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKEPHOTO:
                // Photos are taken only when every requested permission was granted. On denial, no
                // further rationale means never-ask; otherwise a plain denial is shown.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takePhoto();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTO)) {
                        target.showNeverAskForRecord();
                    } else {
                        target.showDeniedForRecord();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment weakly so a pending rationale dialog does not keep it alive. If the
     * fragment is gone, proceed and cancel do nothing.
     */
    private static final class TakePhotoPermissionRequest implements PermissionRequest {
        private final WeakReference<DeviceInfoEditBaseFragment> weakTarget;

        private TakePhotoPermissionRequest(DeviceInfoEditBaseFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            DeviceInfoEditBaseFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
        }

        @Override
        public void cancel() {
            DeviceInfoEditBaseFragment target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForRecord();
        }
    }
}
