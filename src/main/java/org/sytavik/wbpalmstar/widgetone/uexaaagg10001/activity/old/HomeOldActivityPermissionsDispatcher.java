/*
 * Checks and requests the two permission sets HomeOldActivity needs and turns each result back
 * into a call on the activity. Each WithCheck method calls the activity method directly when every
 * permission in its set is already held. Otherwise it asks the system with request code 7 or 8.
 * onRequestPermissionsResult, fed from the activity's own callback, runs the same method only when
 * verifyPermissions accepts the grant results.
 */
package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.activity.old;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class HomeOldActivityPermissionsDispatcher {
  private static final int REQUEST_REQUESTALLPERMISSION = 7;

  private static final String[] PERMISSION_REQUESTALLPERMISSION = new String[] {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CALL_PHONE", "android.permission.READ_CONTACTS", "android.permission.CAMERA"};

  private static final int REQUEST_GETREADPHONESTATE = 8;

  private static final String[] PERMISSION_GETREADPHONESTATE = new String[] {"android.permission.READ_PHONE_STATE"};

  private HomeOldActivityPermissionsDispatcher() {
  }

  static void requestAllPermissionWithCheck(HomeOldActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_REQUESTALLPERMISSION)) {
      target.requestAllPermission();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_REQUESTALLPERMISSION, REQUEST_REQUESTALLPERMISSION);
    }
  }

  static void getReadPhoneStateWithCheck(HomeOldActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETREADPHONESTATE)) {
      target.getReadPhoneState();
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_GETREADPHONESTATE, REQUEST_GETREADPHONESTATE);
    }
  }

  /**
   * A denied result or an unknown code does nothing here, so the activity's denied and never-ask
   * handlers are not called from this method.
   */
  static void onRequestPermissionsResult(HomeOldActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_REQUESTALLPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.requestAllPermission();
      }
      break;
      case REQUEST_GETREADPHONESTATE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getReadPhoneState();
      }
      break;
      default:
      break;  }
  }
}
