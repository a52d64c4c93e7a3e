/*
 * Checks and requests the CAMERA permission for the video fragment and reports the outcome back to
 * it. startCameraWithCheck calls onPermissionGranted when the permission is already held, goes
 * through showRationale when the system wants a rationale, and otherwise requests the permission
 * with code 1. onRequestPermissionsResult matches that code and calls onPermissionGranted,
 * onPermissionDenied or onPermissionNeverAskAgain. The rationale request keeps only a weak
 * reference to the fragment.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LessonWorkVideoFragmentPermissionsDispatcher {
    private static final String[] cameraPermissions = {"android.permission.CAMERA"};
    private static final int REQUEST_CAMERA = 1;

    static void startCameraWithCheck(LessonWorkVideoFragment target) {
        // requireActivity throws if the fragment is not attached, so the check must run while it
        // is attached.
        Context context = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(context, cameraPermissions)) {
            target.onPermissionGranted();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
            target.showRationale(new LessonWorkVideoFragmentShowPermissionPermissionRequest(target));
        } else {
            target.requestPermissions(cameraPermissions, REQUEST_CAMERA);
        }
    }

    static void onRequestPermissionsResult(LessonWorkVideoFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA:
                // A grant here opens the video chooser, the same as when the permission was
                // already held.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.onPermissionGranted();
                } else {
                    // After a refusal, the lack of a rationale means the user chose not to be
                    // asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
                        target.onPermissionNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Both proceed and cancel do nothing once the fragment has been collected, so a late rationale
     * response is harmless.
     */
    private static final class LessonWorkVideoFragmentShowPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<LessonWorkVideoFragment> weakTarget;

        private LessonWorkVideoFragmentShowPermissionPermissionRequest(LessonWorkVideoFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            LessonWorkVideoFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(cameraPermissions, REQUEST_CAMERA);
        }

        @Override
        public void cancel() {
            LessonWorkVideoFragment target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
