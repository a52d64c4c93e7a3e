/*
 * Puts the sign-in scan behind the camera permission for OfflineCourseActivity. If the permission
 * is held, the scan opens at once. Otherwise the activity either shows a rationale or requests the
 * permission with code 4. handleCameraPermissionResult then sends the grant to openSignScan and a
 * refusal to one of the two denial callbacks.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class OfflineCourseActivityPermissionsDispatcher {
  private static final String[] cameraPermissions = new String[] {"android.permission.CAMERA"};

  private static final int REQUEST_OPENCAMERA = 4;

  static void requestOpenCameraWithCheck(OfflineCourseActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
      target.openSignScan();
    } else {
      // The system asks for a rationale after an earlier refusal; in that case the request is only
      // made once the user picks Allow in the activity's dialog.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
        target.showPermissionRationale(new OfflineCourseActivityOpenCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, cameraPermissions, REQUEST_OPENCAMERA);
      }
    }
  }

  static void handleCameraPermissionResult(OfflineCourseActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_OPENCAMERA:
      // Every entry in grantResults must be granted for the scan to open.
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openSignScan();
        } else {
          // A refusal with no rationale wanted is treated as "never ask again".
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions)) {
            target.onCameraPermissionNeverAskAgain();
          } else {
            target.onCameraPermissionDenied();
          }
        }
      break;
      default:
      break;
    }
  }

  private static final class OfflineCourseActivityOpenCameraPermissionRequest implements PermissionRequest {
    /**
     * A weak reference, so a pending rationale does not keep a closed activity alive; proceed and
     * cancel do nothing once the activity is gone.
     */
    private final WeakReference<OfflineCourseActivity> weakTarget;

    private OfflineCourseActivityOpenCameraPermissionRequest(OfflineCourseActivity target) {
      this.weakTarget = new WeakReference<OfflineCourseActivity>(target);
    }

    @Override
    public void proceed() {
      OfflineCourseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, cameraPermissions, REQUEST_OPENCAMERA);
    }

    @Override
    public void cancel() {
      OfflineCourseActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionDenied();
    }
  }
}
