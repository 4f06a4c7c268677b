/*
 * Wraps the save-to-contacts action from the history list in a check for the WRITE_CONTACTS
 * permission. checkWriteContactPermissionWithCheck calls the fragment at once if the permission is
 * held. Otherwise it stores a pending request holding the device and record, then either shows the
 * fragment's rationale dialog or asks the system directly. The answer returns through
 * onRequestPermissionsResult, which grants the pending request or reports the denial and then
 * clears it. The pending request sits in one static slot, so a newer check replaces an older one
 * that has not been answered.
 */
package com.lanlerio.aqsh.ui.iccid.history;

import com.lanlerio.model.entity.Device;
import com.lanlerio.model.entity.Iccid;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionUtils;

final class IccidHistoryFragmentPermissionsDispatcher {
  /**
   * The request code matched in onRequestPermissionsResult; results with any other code are
   * ignored.
   */
  private static final int REQUEST_CHECKWRITECONTACTPERMISSION = 0;

  private static final String[] PERMISSION_CHECKWRITECONTACTPERMISSION = new String[] {"android.permission.WRITE_CONTACTS"};

  /**
   * The single request waiting for a permission answer. Each check that lacks the permission
   * replaces it, and each result for this request code clears it.
   */
  private static GrantableRequest PENDING_CHECKWRITECONTACTPERMISSION;

  private IccidHistoryFragmentPermissionsDispatcher() {
  }

  static void checkWriteContactPermissionWithCheck(IccidHistoryFragment target, Device device,
      Iccid iccid) {
    if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHECKWRITECONTACTPERMISSION)) {
      target.checkWriteContactPermission(device, iccid);
    } else {
      // Stored before asking, so the device and record are still available when the answer arrives
      // in a later callback.
      PENDING_CHECKWRITECONTACTPERMISSION = new CheckWriteContactPermissionPermissionRequest(target, device, iccid);
      // When the system says a rationale is due, the fragment's dialog decides whether to ask;
      // otherwise the system prompt is shown straight away.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKWRITECONTACTPERMISSION)) {
        target.showRationaleForPermission(PENDING_CHECKWRITECONTACTPERMISSION);
      } else {
        target.requestPermissions(PERMISSION_CHECKWRITECONTACTPERMISSION, REQUEST_CHECKWRITECONTACTPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(IccidHistoryFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CHECKWRITECONTACTPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        if (PENDING_CHECKWRITECONTACTPERMISSION != null) {
          PENDING_CHECKWRITECONTACTPERMISSION.grant();
        }
      } else {
        // After a denial with no rationale due, the never-ask handler runs; otherwise the plain
        // denied handler runs.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKWRITECONTACTPERMISSION)) {
          target.showNeverAskForPermission();
        } else {
          target.showDeniedForPermission();
        }
      }
      // Cleared after both a grant and a denial, so a later result cannot replay an old save.
      PENDING_CHECKWRITECONTACTPERMISSION = null;
        break;
      default:
        break;
    }
  }

  private static final class CheckWriteContactPermissionPermissionRequest implements GrantableRequest {
    /**
     * Weak so that the static pending request does not keep a destroyed fragment alive; each
     * callback does nothing once the fragment is gone.
     */
    private final WeakReference<IccidHistoryFragment> weakTarget;

    private final Device device;

    private final Iccid iccid;

    private CheckWriteContactPermissionPermissionRequest(IccidHistoryFragment target, Device device,
        Iccid iccid) {
      this.weakTarget = new WeakReference<IccidHistoryFragment>(target);
      this.device = device;
      this.iccid = iccid;
    }

    @Override
    public void proceed() {
      IccidHistoryFragment target = weakTarget.get();
      if (target == null) return;
      // Reached from the rationale dialog's Allow button. It asks again with the same request
      // code, so the answer comes back to onRequestPermissionsResult.
      target.requestPermissions(PERMISSION_CHECKWRITECONTACTPERMISSION, REQUEST_CHECKWRITECONTACTPERMISSION);
    }

    @Override
    public void cancel() {
      IccidHistoryFragment target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForPermission();
    }

    @Override
    public void grant() {
      IccidHistoryFragment target = weakTarget.get();
      if (target == null) return;
      target.checkWriteContactPermission(device, iccid);
    }
  }
}
