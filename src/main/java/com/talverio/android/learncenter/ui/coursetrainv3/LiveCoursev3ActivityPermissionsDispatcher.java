/*
 * Sends the live-room button through a runtime check for camera and audio permissions before
 * LiveCoursev3Activity.startLiveRoom runs. If both are already held, it starts at once. If Android
 * says a rationale should be shown, the activity's onShowRationale gets a request object that can
 * resume or cancel. Otherwise the system dialog opens under request code 3, and
 * handlePermissionResult reads the answer when the activity forwards onRequestPermissionsResult.
 */
package com.talverio.android.learncenter.ui.coursetrainv3;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LiveCoursev3ActivityPermissionsDispatcher {
    /**
     * Both permissions are checked and requested as a group, so a grant of only one still counts
     * as not granted.
     */
    private static final String[] permissions = {
            "android.permission.CAMERA",
            "android.permission.RECORD_AUDIO"};

    /**
     * This code ties the system dialog's answer back to the live-room request. Results with any
     * other code are ignored.
     */
    private static final int REQUEST_STARTLIVEROOM = 3;

    static void requestLiveRoomPermissions(LiveCoursev3Activity target) {
        if (PermissionUtils.hasSelfPermissions(target, permissions)) {
            target.startLiveRoom();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
            target.onShowRationale(new LiveCoursev3ActivityShowPermissionPermissionRequest(target));
        } else {
            ActivityCompat.requestPermissions(target, permissions, REQUEST_STARTLIVEROOM);
        }
    }

    static void handlePermissionResult(LiveCoursev3Activity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STARTLIVEROOM:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.startLiveRoom();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
                    target.onPermissionNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Holds the activity through a weak reference so that a pending rationale does not keep a
     * destroyed activity alive. Both methods do nothing once it has been collected.
     */
    private static final class LiveCoursev3ActivityShowPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<LiveCoursev3Activity> weakTarget;

        private LiveCoursev3ActivityShowPermissionPermissionRequest(LiveCoursev3Activity target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            LiveCoursev3Activity target = weakTarget.get();
            if (target == null) return;
            ActivityCompat.requestPermissions(target, permissions, REQUEST_STARTLIVEROOM);
        }

        @Override
        public void cancel() {
            LiveCoursev3Activity target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
