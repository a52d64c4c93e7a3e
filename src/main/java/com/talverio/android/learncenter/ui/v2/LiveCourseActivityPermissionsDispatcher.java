/*
 * Checks whether the live course screen already holds camera and microphone access, must ask for
 * it, or has been refused it. It then calls back into LiveCourseActivity: startLiveRoom when
 * access is granted, otherwise showRationale, onPermissionDenied or onPermissionNeverAskAgain. One
 * request code matches each request to its result.
 */
package com.talverio.android.learncenter.ui.v2;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LiveCourseActivityPermissionsDispatcher {
  private static final String[] permissions = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO"};

  private static final int LIVECOURSEACTIVITY_REQUESTPERMISSIONS = 2;

   static void requestPermissions(LiveCourseActivity target) {
    // Both permissions must already be granted to skip the request.
    if (PermissionUtils.hasSelfPermissions(target, permissions)) {
      target.startLiveRoom();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
        target.showRationale(new LiveCourseActivityShowPermissionPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, permissions, LIVECOURSEACTIVITY_REQUESTPERMISSIONS);
      }
    }
  }

  static void handlePermissionResult(LiveCourseActivity target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case LIVECOURSEACTIVITY_REQUESTPERMISSIONS:
        // Every entry must be granted; after a denial, a false rationale flag means the user chose
        // not to be asked again.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.startLiveRoom();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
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

  private static final class LiveCourseActivityShowPermissionPermissionRequest implements PermissionRequest {
    /**
     * Held weakly so a pending request does not keep a closed activity in memory; proceed and
     * cancel do nothing once the activity has been collected.
     */
    private final WeakReference<LiveCourseActivity> weakTarget;

    private LiveCourseActivityShowPermissionPermissionRequest(LiveCourseActivity target) {
      this.weakTarget = new WeakReference<LiveCourseActivity>(target);
    }

    @Override
    public void proceed() {
      LiveCourseActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, LiveCourseActivityPermissionsDispatcher.permissions, LIVECOURSEACTIVITY_REQUESTPERMISSIONS);
    }

    @Override
    public void cancel() {
      LiveCourseActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
