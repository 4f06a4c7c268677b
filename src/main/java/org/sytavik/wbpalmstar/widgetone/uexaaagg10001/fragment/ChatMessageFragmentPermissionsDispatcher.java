package org.sytavik.wbpalmstar.widgetone.uexaaagg10001.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.GrantableRequest;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

/**
 * Gates the record-permission check and voice recording behind RECORD_AUDIO. Requests go through
 * the fragment, so results arrive in its onRequestPermissionsResult.
 */
final class ChatMessageFragmentPermissionsDispatcher {
    private static final int REQUEST_CHECKRECORDPERMISSION = 0;
    private static final String[] PERMISSION_CHECKRECORDPERMISSION = new String[]{"android.permission.RECORD_AUDIO"};
    private static final int REQUEST_STARTRECORD = 1;
    private static final String[] PERMISSION_STARTRECORD = new String[]{"android.permission.RECORD_AUDIO"};
    /**
     * The recording waiting for the permission; any result for its request code clears it.
     */
    private static GrantableRequest PENDING_STARTRECORD;

    private ChatMessageFragmentPermissionsDispatcher() {
    }

    static void checkRecordPermissionWithCheck(ChatMessageFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_CHECKRECORDPERMISSION)) {
            target.checkRecordPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKRECORDPERMISSION)) {
            target.showRationaleForRecord(new CheckRecordPermissionPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_CHECKRECORDPERMISSION, REQUEST_CHECKRECORDPERMISSION);
        }
    }

    static void startRecordWithCheck(ChatMessageFragment target, String filePath) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTRECORD)) {
            target.startRecord(filePath);
        } else {
            PENDING_STARTRECORD = new StartRecordPermissionRequest(target, filePath);
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTRECORD)) {
                target.showRationaleForRecord(PENDING_STARTRECORD);
            } else {
                target.requestPermissions(PERMISSION_STARTRECORD, REQUEST_STARTRECORD);
            }
        }
    }

    static void onRequestPermissionsResult(ChatMessageFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CHECKRECORDPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.checkRecordPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CHECKRECORDPERMISSION)) {
                    // After a denial, no rationale means the user chose never to be asked again.
                    target.showNeverAskForRecord();
                } else {
                    target.showDeniedForRecord();
                }
                break;
            case REQUEST_STARTRECORD:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    if (PENDING_STARTRECORD != null) {
                        PENDING_STARTRECORD.grant();
                    }
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_STARTRECORD)) {
                    target.showNeverAskForRecord();
                } else {
                    target.showDeniedForRecord();
                }
                PENDING_STARTRECORD = null;
                break;
            default:
                break;
        }
    }

    private static final class CheckRecordPermissionPermissionRequest implements PermissionRequest {
        /**
         * Weak so a pending dialog does not keep the fragment alive. Once it is gone, proceed and
         * cancel do nothing.
         */
        private final WeakReference<ChatMessageFragment> weakTarget;

        private CheckRecordPermissionPermissionRequest(ChatMessageFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            ChatMessageFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_CHECKRECORDPERMISSION, REQUEST_CHECKRECORDPERMISSION);
        }

        @Override
        public void cancel() {
            ChatMessageFragment target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForRecord();
        }
    }

    private static final class StartRecordPermissionRequest implements GrantableRequest {
        private final WeakReference<ChatMessageFragment> weakTarget;
        private final String filePath;

        private StartRecordPermissionRequest(ChatMessageFragment target, String filePath) {
            this.weakTarget = new WeakReference<>(target);
            this.filePath = filePath;
        }

        @Override
        public void proceed() {
            ChatMessageFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_STARTRECORD, REQUEST_STARTRECORD);
        }

        @Override
        public void cancel() {
            ChatMessageFragment target = weakTarget.get();
            if (target == null) return;
            target.showDeniedForRecord();
        }

        @Override
        public void grant() {
            ChatMessageFragment target = weakTarget.get();
            if (target == null) return;
            target.startRecord(filePath);
        }
    }
}
