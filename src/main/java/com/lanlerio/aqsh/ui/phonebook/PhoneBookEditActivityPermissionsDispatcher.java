/*
 * Gates contact picking in PhoneBookEditActivity behind the READ_CONTACTS permission.
 * pickContactWithCheck calls pickContact at once when the permission is held, shows the activity's
 * rationale dialog when one is due, and otherwise requests the permission with code 2. The
 * activity forwards the outcome to onRequestPermissionsResult, which picks a contact on grant and
 * otherwise reports the denial.
 */
package com.lanlerio.aqsh.ui.phonebook;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PhoneBookEditActivityPermissionsDispatcher {

  private static final String[] PERMISSION_PICKCONTACT = new String[] {"android.permission.READ_CONTACTS"};

  private static final int REQUEST_PICKCONTACT = 2;

  private PhoneBookEditActivityPermissionsDispatcher() {
  }

  static void pickContactWithCheck(PhoneBookEditActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_PICKCONTACT)) {
      target.pickContact();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_PICKCONTACT)) {
      target.showRationaleForRecord(new PickContactPermissionRequest(target));
    } else {
      ActivityCompat.requestPermissions(target, PERMISSION_PICKCONTACT, REQUEST_PICKCONTACT);
    }
  }

  static void onRequestPermissionsResult(PhoneBookEditActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_PICKCONTACT:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.pickContact();
      } else {
        // A denial with no rationale due goes to showNeverAskForPickContact, and one with a
        // rationale due goes to showDeniedForPickContact.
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
   * Holds the activity weakly so a pending rationale dialog does not keep it alive; proceed and
   * cancel do nothing once it has been collected.
   */
  private static final class PickContactPermissionRequest implements PermissionRequest {
    private final WeakReference<PhoneBookEditActivity> weakTarget;

    private PickContactPermissionRequest(PhoneBookEditActivity target) {
      this.weakTarget = new WeakReference<PhoneBookEditActivity>(target);
    }

    @Override
    public void proceed() {
      PhoneBookEditActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_PICKCONTACT, REQUEST_PICKCONTACT);
    }

    @Override
    public void cancel() {
      PhoneBookEditActivity target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForPickContact();
    }
  }
}
