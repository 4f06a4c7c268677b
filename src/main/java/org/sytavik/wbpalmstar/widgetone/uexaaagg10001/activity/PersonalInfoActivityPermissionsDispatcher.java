/*
 * Runs PersonalInfoActivity's takePhoto only once the camera and external-storage write
 * permissions are both granted. takePhotoWithCheck calls takePhoto at once when both are held.
 * Otherwise it either hands the activity a rationale callback or asks the system directly. The
 * activity must pass its permission results to onRequestPermissionsResult, which takes the photo
 * or reports a denial. The rationale callback holds the activity only weakly, so a pending
 * callback does not keep it reachable.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PersonalInfoActivityPermissionsDispatcher {

  /**
   * Tags the system request so that onRequestPermissionsResult can recognise its result; results
   * with any other code fall to default and are ignored.
   */
  private static final int REQUEST_TAKEPHOTO = 9;

  private static final String[] PERMISSION_TAKEPHOTO = new String[] {"android.permission.CAMERA",
      "android.permission.WRITE_EXTERNAL_STORAGE"};

  private PersonalInfoActivityPermissionsDispatcher() {
  }

  static void takePhotoWithCheck(PersonalInfoActivity target) {
    // Passes only when every permission in the array is granted, so holding the camera permission
    // alone still leads to a request.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKEPHOTO)) {
      target.takePhoto();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTO)) {
        target.showRationaleForRecord(new TakePhotoPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO, REQUEST_TAKEPHOTO);
      }
    }
  }

  static void onRequestPermissionsResult(PersonalInfoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_TAKEPHOTO:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.takePhoto();
        } else {
          // After a denial, no rationale to show means the user chose not to be asked again, so
          // the never-ask message is used instead of the plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_TAKEPHOTO)) {
            target.showNeverAskForRecord();
          } else {
            target.showDeniedForRecord();
          }
        }
      default:
        break;
    }
  }

  private static final class TakePhotoPermissionRequest implements PermissionRequest {

    private final WeakReference<PersonalInfoActivity> weakTarget;

    private TakePhotoPermissionRequest(PersonalInfoActivity target) {
      this.weakTarget = new WeakReference<PersonalInfoActivity>(target);
    }

    @Override
    public void proceed() {
      PersonalInfoActivity target = weakTarget.get();
      // proceed and cancel both do nothing once the activity has been garbage collected.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_TAKEPHOTO,
          REQUEST_TAKEPHOTO);
    }

    @Override
    public void cancel() {
      PersonalInfoActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForRecord();
    }
  }
}
