/*
 * Runs the camera permission flow for the upload screen. showCameraWithPermissionCheck calls
 * onCameraPermissionGranted when permission is already held. When the system advises a rationale,
 * it shows the rationale dialog with a pending request; otherwise it asks the system with code 5.
 * onCameraPermissionResult maps the answer to the granted, never-ask-again or denied callback.
 */
package com.talverio.android.learncenter.ui.course;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class PracticalVideoUploadActivityPermissionsDispatcher {
  private static final String[] CAMERA_PERMISSIONS = {
    "android.permission.CAMERA"
  };

  private static final int REQUEST_CAMERA = 5;

  static void showCameraWithPermissionCheck(PracticalVideoUploadActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, CAMERA_PERMISSIONS)) {
      target.onCameraPermissionGranted();
    } else {
      // The rationale branch holds back the system prompt until the user taps allow.
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
        target.showRationaleDialog(new PracticalVideoUploadActivityOpenCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
      }
    }
  }

  static void onCameraPermissionResult(PracticalVideoUploadActivity target,
      int requestCode, int[] grantResults) {
    switch (requestCode) {
      // Other request codes fall through to default and are ignored.
      case REQUEST_CAMERA:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.onCameraPermissionGranted();
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, CAMERA_PERMISSIONS)) {
          target.onCameraPermissionNeverAskAgain();
        } else {
          target.onCameraPermissionDenied();
        }
        break;
      default:
        break;
    }
  }

  private static final class PracticalVideoUploadActivityOpenCameraPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending rationale request does not keep a finished activity alive. proceed
     * and cancel do nothing once the activity is collected.
     */
    private final WeakReference<PracticalVideoUploadActivity> weakTarget;

    private PracticalVideoUploadActivityOpenCameraPermissionRequest(PracticalVideoUploadActivity target) {
      this.weakTarget = new WeakReference<PracticalVideoUploadActivity>(target);
    }

    @Override
    public void proceed() {
      PracticalVideoUploadActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, CAMERA_PERMISSIONS, REQUEST_CAMERA);
    }

    @Override
    public void cancel() {
      PracticalVideoUploadActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraPermissionDenied();
    }
  }
}
