/*
 * Gates showPicDialog in SubmitIssueActivity behind the CAMERA permission.
 * takePictureWithPermission opens the dialog at once when the permission is granted. When Android
 * asks for a rationale, it hands a request object to onShowRationale; otherwise it requests the
 * permission with code 0. onRequestPermissionsResult then opens the dialog on a grant, or calls
 * onNeverAskAgain or onPermissionDenied depending on whether a rationale would still be shown.
 */
package com.talverio.android.electroniclesson.ui;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SubmitIssueActivityPermissionsDispatcher {
    private static final String[] cameraPermissions = {"android.permission.CAMERA"};

    static void takePictureWithPermission(SubmitIssueActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
            target.showPicDialog();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                target.onShowRationale(new SubmitIssueActivityShowPermissionPermissionRequest(target));
            } else {
                ActivityCompat.requestPermissions(target, cameraPermissions, 0);
            }
        }
    }

    static void onRequestPermissionsResult(SubmitIssueActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // Only code 0, which both request paths here use, is handled; other codes fall through
            // and are ignored.
            case 0:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.showPicDialog();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                    target.onNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    private static final class SubmitIssueActivityShowPermissionPermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending request does not keep the activity alive; proceed and cancel do
         * nothing once the activity is gone.
         */
        private final WeakReference<SubmitIssueActivity> weakTarget;

        private SubmitIssueActivityShowPermissionPermissionRequest(SubmitIssueActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SubmitIssueActivity target = this.weakTarget.get();
            if (target != null) {
                ActivityCompat.requestPermissions(target, SubmitIssueActivityPermissionsDispatcher.cameraPermissions, 0);
            }

        }

        @Override
        public void cancel() {
            SubmitIssueActivity target = this.weakTarget.get();
            if (target != null) {
                target.onPermissionDenied();
            }

        }
    }
}
