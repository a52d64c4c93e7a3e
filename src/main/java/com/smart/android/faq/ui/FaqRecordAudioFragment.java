/*
 * Audio recording screen built on RecordAudioFragment2, which saves into the "audio" folder and
 * restyles the finish button and the mic image. Recording is switched on only after the
 * RECORD_AUDIO check in FaqRecordAudioFragmentPermissionsDispatcher succeeds, and that dispatcher
 * calls back into the package-private handlers here. The check runs when views are set up and
 * again each time the base class reports recording unavailable. A permanent refusal leads to a
 * dialog that opens the system app settings.
 */
package com.smart.android.faq.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.smart.android.audiorec.ui.RecordAudioFragment2;
import com.smart.android.faq.R;
import com.smart.android.utils.FileUtils;

import permissions.dispatcher.PermissionRequest;

public class FaqRecordAudioFragment extends RecordAudioFragment2 {

    public static FaqRecordAudioFragment newInstance() {
        Bundle bundle = new Bundle();
        FaqRecordAudioFragment result = new FaqRecordAudioFragment();
        result.setArguments(bundle);
        return result;
    }

    @Override
    protected String getSavePath() {
        return FileUtils.getFolderPath("audio");
    }

    @Override
    protected void initViews(View mainView) {
        super.initViews(mainView);
        setFinishButtonTextColor(getResources().getColor(R.color.buttonTextColor));
        setFinishButtonBackground(R.drawable.drawable_bg_app_radius_4);
        setMicImageResource(R.drawable.image_audio_mic);
        // The permission check starts once styling is done, and a grant reaches
        // onRecordPermissionGranted, which enables recording.
        FaqRecordAudioFragmentPermissionsDispatcher.recordAudioWithPermissionCheck(this);
    }

    @Override
    protected void onRecordUnavailable() {
        super.onRecordUnavailable();

        // Running the check again lets a permission that was refused earlier be asked for once
        // more.
        FaqRecordAudioFragmentPermissionsDispatcher.recordAudioWithPermissionCheck(this);
    }

    void onRecordPermissionGranted() {
        setRecordEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the dispatcher turns the system result into one of the three handlers
        // below; without it, a granted request would never enable recording.
        FaqRecordAudioFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onShowRationale(PermissionRequest request) {
        // The rationale step shows nothing and goes straight on to the system prompt.
        request.proceed();
    }

    void onPermissionNeverAskAgain() {
        // Reached when a denial comes back with no rationale flag, which the dispatcher treats as
        // permanent.
        showPermissionDialog("设置录音权限");
    }

    void showPermissionDialog(String message) {
        // Because setCancelable(false) is set, the dialog closes only through one of its two
        // buttons.
        new AlertDialog.Builder(getActivity())
                .setTitle("权限申请").setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                        startActivity(intent);
                        // After the settings screen is opened, the host activity is finished as
                        // well.
                        getActivity().finish();
                    }
                }).setCancelable(false).create()
                .show();
    }

    void onPermissionDenied() {
    }

}
