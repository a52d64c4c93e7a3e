/*
 * Checks and requests the RECORD_AUDIO permission for the audio fragment and reports the outcome
 * back to it. startRecordAudioWithCheck calls enableRecording when the permission is already held,
 * goes through the fragment's showRationale when the system wants a rationale, and otherwise
 * requests the permission with code 0. onRequestPermissionsResult matches that code and calls
 * enableRecording, onPermissionDenied or onPermissionNeverAskAgain. The rationale request holds
 * the fragment weakly, so a pending rationale does not keep it alive.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Context;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class LessonWorkAudioFragmentPermissionsDispatcher {
    private static final String[] recordAudioPermissions = {"android.permission.RECORD_AUDIO"};
    private static final int REQUEST_RECORDAUDIO = 0;

    static void startRecordAudioWithCheck(LessonWorkAudioFragment target) {
        // requireActivity throws if the fragment is not attached, so this must run while it is
        // attached.
        Context context = target.requireActivity();
        if (PermissionUtils.hasSelfPermissions(context, recordAudioPermissions)) {
            target.enableRecording();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, recordAudioPermissions)) {
            target.showRationale(new LessonWorkAudioFragmentShowPermissionPermissionRequest(target));
        } else {
            target.requestPermissions(recordAudioPermissions, REQUEST_RECORDAUDIO);
        }
    }

    static void onRequestPermissionsResult(LessonWorkAudioFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_RECORDAUDIO:
                // Any refused entry in grantResults counts as a denial.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.enableRecording();
                } else {
                    // After a refusal, the lack of a rationale means the user chose not to be
                    // asked again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, recordAudioPermissions)) {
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

    private static final class LessonWorkAudioFragmentShowPermissionPermissionRequest implements PermissionRequest {
        private final WeakReference<LessonWorkAudioFragment> weakTarget;

        private LessonWorkAudioFragmentShowPermissionPermissionRequest(LessonWorkAudioFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            // If the fragment has already been collected, proceed does nothing.
            LessonWorkAudioFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(recordAudioPermissions, REQUEST_RECORDAUDIO);
        }

        @Override
        public void cancel() {
            LessonWorkAudioFragment target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
