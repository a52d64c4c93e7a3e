/*
 * Routes the RECORD_AUDIO check for FaqRecordAudioFragment. If the permission is already held, the
 * dispatcher calls onRecordPermissionGranted; if a rationale is due, it passes a request object to
 * onShowRationale; otherwise it asks the system with request code 0. Results for code 0 are sorted
 * into granted, never-ask-again or denied.
 */
package com.smart.android.faq.ui;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class FaqRecordAudioFragmentPermissionsDispatcher {

  private final static String[] permissions = {"android.permission.RECORD_AUDIO"};

  static void recordAudioWithPermissionCheck(FaqRecordAudioFragment target) {
    if (PermissionUtils.hasSelfPermissions((Context) target.requireActivity(), permissions)) {
      target.onRecordPermissionGranted();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
      target.onShowRationale(new FaqRecordAudioFragmentShowPermissionPermissionRequest(target));
    } else {
      // Request code 0 must match the case in onRequestPermissionsResult, or the result would be
      // ignored.
      target.requestPermissions(permissions, 0);
    }
  }

  static void onRequestPermissionsResult(FaqRecordAudioFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case 0:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onRecordPermissionGranted();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, permissions)) {
        target.onPermissionNeverAskAgain();
      } else {
        target.onPermissionDenied();
      }
      break;
      // Results with any other request code pass through untouched.
      default:
      break;
    }
  }

  private static final class FaqRecordAudioFragmentShowPermissionPermissionRequest implements PermissionRequest {
    /**
     * The weak reference keeps a pending request from holding the fragment; once the fragment is
     * collected, proceed and cancel do nothing.
     */
    private final WeakReference<FaqRecordAudioFragment> weakTarget;

    private FaqRecordAudioFragmentShowPermissionPermissionRequest(FaqRecordAudioFragment target) {
      this.weakTarget = new WeakReference<FaqRecordAudioFragment>(target);
    }

    @Override
    public void proceed() {
      FaqRecordAudioFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(FaqRecordAudioFragmentPermissionsDispatcher.permissions, 0);
    }

    @Override
    public void cancel() {
      FaqRecordAudioFragment target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }

  }
}
