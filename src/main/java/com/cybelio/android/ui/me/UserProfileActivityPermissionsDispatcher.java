/*
 * Runs the activity's openCamera only once the camera permission is held.
 * openCameraWithPermissionCheck either calls it at once, shows a rationale, or asks the system
 * with request code 0. handleCameraPermissionResult then turns the grant results for that code
 * into openCamera, onCameraDenied or onCameraNeverAskAgain. On the rationale path the activity
 * gets a PermissionRequest: proceed sends the same request, and cancel reports a denial.
 */
package com.cybelio.android.ui.me;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class UserProfileActivityPermissionsDispatcher {
  private static final String[] cameraPermissions = new String[] {"android.permission.CAMERA"};

  /**
   * If permission is already granted, openCamera runs at once. Otherwise a rationale is
   * shown first when the system advises one; if not, the permission is requested directly.
   */
  static void openCameraWithPermissionCheck(UserProfileActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, cameraPermissions)) {
      target.openCamera();
    } else {
      boolean shouldShowRequestPermissionRationale =
          PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions);
      if (shouldShowRequestPermissionRationale) {
        target.showPermissionRationale(new UserProfileActivityOpenCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, cameraPermissions, 0);
      }
    }
  }

  static void handleCameraPermissionResult(UserProfileActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      // Only code 0, the code both requestPermissions calls use, is handled. Results for any other
      // code fall through with no effect.
      case 0:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.openCamera();
        } else {
          boolean shouldShowRequestPermissionRationale =
              PermissionUtils.shouldShowRequestPermissionRationale(target, cameraPermissions);
          // After a refusal, a false rationale flag means the user chose not to be asked again, so
          // this check tells the two denial callbacks apart.
          if (!shouldShowRequestPermissionRationale) {
            target.onCameraNeverAskAgain();
          } else {
            target.onCameraDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  private static final class UserProfileActivityOpenCameraPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so that a rationale dialog outliving the activity does not keep it alive. Once
     * the activity has been collected, proceed and cancel do nothing.
     */
    private final WeakReference<UserProfileActivity> weakTarget;

    private UserProfileActivityOpenCameraPermissionRequest(UserProfileActivity target) {
      this.weakTarget = new WeakReference<UserProfileActivity>(target);
    }

    @Override
    public void proceed() {
      UserProfileActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, cameraPermissions, 0);
    }

    @Override
    public void cancel() {
      UserProfileActivity target = weakTarget.get();
      if (target == null) return;
      target.onCameraDenied();
    }
  }
}
