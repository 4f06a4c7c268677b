/*
 * Runs the runtime permission flow for HomeActivity's annotated methods. Each WithCheck call
 * either invokes the target method at once when the permissions are granted or asks the system
 * with a request code. onRequestPermissionsResult then routes the answer back by that code. Code 5
 * covers the ten-permission set and has a rationale step. Code 6 covers READ_PHONE_STATE alone and
 * has none.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class HomeActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTALLPERMISSION = 5;

  /**
   * Must match the NeedsPermission list on requestAllPermission. hasSelfPermissions needs every
   * entry granted before it calls the method directly.
   */
  private static final String[] PERMISSION_REQUESTALLPERMISSION = new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO", "android.permission.INTERNET", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CALL_PHONE", "android.permission.READ_CONTACTS", "android.permission.CAMERA", "android.permission.READ_PHONE_STATE"};

  private HomeActivityPermissionsDispatcher() {
  }

  static void requestAllPermissionWithCheck(HomeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTALLPERMISSION)) {
      target.requestAllPermission();

    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTALLPERMISSION)) {
        // When the system says a rationale is due, the activity decides what to do. HomeActivity
        // proceeds at once.
        target.showRationaleForRecord(new RequestAllPermissionPermissionRequest(target));

      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_REQUESTALLPERMISSION, REQUEST_REQUESTALLPERMISSION);
      }
    }
  }

  private static final class RequestAllPermissionPermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending request from holding a destroyed activity alive. proceed
     * and cancel do nothing once the activity has been collected.
     */
    private final WeakReference<HomeActivity> weakTarget;

    private RequestAllPermissionPermissionRequest(HomeActivity target) {
      this.weakTarget = new WeakReference<HomeActivity>(target);
    }

    @Override
    public void proceed() {
      HomeActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTALLPERMISSION, REQUEST_REQUESTALLPERMISSION);
    }

    @Override
    public void cancel() {
      HomeActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForRecord();
    }
  }

  private static final int REQUEST_GETREADPHONESTATE = 6;

  private static final String[] PERMISSION_GETREADPHONESTATE = new String[] {"android.permission.READ_PHONE_STATE"};

  /**
   * Unlike the full set, this path has no rationale step and asks directly.
   */
  static void getReadPhoneStateWithCheck(HomeActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETREADPHONESTATE)) {
      target.getReadPhoneState();

    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETREADPHONESTATE, REQUEST_GETREADPHONESTATE);
    }
  }

  static void onRequestPermissionsResult(HomeActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTALLPERMISSION:
      // verifyPermissions needs every result granted, so a single refusal takes the denial branch.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestAllPermission();

      } else {

        // No rationale after a refusal means the user chose never ask again, which gets its own
        // callback.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_REQUESTALLPERMISSION)) {
          target.showNeverAskForRecord();
        } else {
          target.showDeniedForRecord();
        }
      }
      break;
      case REQUEST_GETREADPHONESTATE:
      // A READ_PHONE_STATE refusal is ignored. Only a grant calls back into the activity.
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getReadPhoneState();

      }
      break;
      default:
      break;
    }
  }
}
