/*
 * Shows the two permission dialogs used with PermissionsDispatcher's PermissionRequest.
 * showRationaleDialog explains why a permission is needed and lets the user proceed with or cancel
 * the pending request. showSettingsDialog sends the user to the app's system settings page, where
 * the permission can be granted. Both dialogs are non-cancelable, so the user must press one of
 * the two buttons.
 */
package com.talverio.android.login.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.talverio.android.login.R;

import permissions.dispatcher.PermissionRequest;

final public class PermissionHelper {

    public static void showSettingsDialog(final Activity activity, String hint) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(hint)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining also closes the calling activity.
                        activity.finish();
                    }
                })
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Opens this app's details page in system settings; if that launch throws,
                        // the general application-management list opens instead.
                        try {
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                                    Uri.parse("package:" + activity.getApplicationInfo().packageName));
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            Intent intent = new Intent("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS");
                            activity.startActivity(intent);
                        }
                        // The activity is finished after either settings screen is launched.
                        activity.finish();
                    }
                }).setCancelable(false).create().show();
    }

    public static void showRationaleDialog(Context ctx, String hint, final PermissionRequest request) {
        new AlertDialog.Builder(ctx)
                .setTitle(R.string.permission)
                .setMessage(hint)
                .setNegativeButton(R.string.permission_deny, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling tells the pending request the user refused the rationale.
                        request.cancel();
                    }
                })
                .setPositiveButton(R.string.permission_allow, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Nothing dismisses the dialog here explicitly; an AlertDialog closes
                        // itself when one of its buttons is pressed.
                        request.proceed();
                    }
                })
                .setCancelable(false)
                .create()
                .show();
    }
}
