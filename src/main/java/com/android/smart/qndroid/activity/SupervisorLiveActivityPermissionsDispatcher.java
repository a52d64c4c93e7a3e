/*
 * Runs the camera and microphone permission check for SupervisorLiveActivity and routes the
 * outcome to its callbacks. requestLiveWithPermissionCheck either grants at once, goes through the
 * activity's rationale hook, or asks the system with request code 0. The activity must forward
 * onRequestPermissionsResult here so that code can be matched back to a callback.
 */
package com.android.smart.qndroid.activity;

import android.content.Context;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SupervisorLiveActivityPermissionsDispatcher {
    /**
     * Both permissions are checked and requested as one group, so the grant path needs every one
     * of them.
     */
    private static final String[] permissions = new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

    static void requestLiveWithPermissionCheck(SupervisorLiveActivity target) {
        if (PermissionUtils.hasSelfPermissions((Context) target, permissions)) {
            target.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.showRationale(new SupervisorLiveActivityShowPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, 0);
        }
    }

    static void onRequestPermissionsResult(SupervisorLiveActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 0:
                // After a denial, a false rationale flag means the system will no longer show the
                // prompt, and that case is reported as never-ask-again.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                    target.onPermissionNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
            // Any other request code is ignored.
            default:
        }
    }

    /**
     * Holds the activity through a weak reference so a pending rationale request does not keep a
     * destroyed activity alive; both methods do nothing once the activity is gone.
     */
    private static final class SupervisorLiveActivityShowPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<SupervisorLiveActivity> weakTarget;

        private SupervisorLiveActivityShowPermissionPermissionRequest(SupervisorLiveActivity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SupervisorLiveActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            ActivityCompat.requestPermissions(target, SupervisorLiveActivityPermissionsDispatcher.permissions, 0);
        }

        @Override
        public void cancel() {
            SupervisorLiveActivity target = this.weakTarget.get();
            if (target == null) {
                return;
            }
            target.onPermissionDenied();
        }
    }
}
