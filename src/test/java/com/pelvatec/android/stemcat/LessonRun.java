package com.pelvatec.android.stemcat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.galterel.android.qrcode.manager.ScannerInnerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talverio.android.learncenter.R;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/** The lesson jobs' start: the caller's course detail from the learning tab, and what the server stored of a lesson. */
abstract class LessonRun extends AppRun {
    protected JsonObject data;

    @Override
    protected JsonObject seed() throws IOException {
        return data = super.seed();
    }

    /** The server's value of this field in the caller's record of a class hour, or null. */
    protected String stored(long classHourId, String field) {
        synchronized (server) {
            for (JsonElement e : data.getAsJsonArray("classHourRecords")) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("classHourId").getAsLong() == classHourId && r.has(field)) {
                    return r.get(field).getAsString();
                }
            }
            return null;
        }
    }

    /** Taps a lesson of the course detail's catalogue, scrolled into view. */
    protected void openLesson(View course, String name) {
        ListView catalogue = course.findViewById(R.id.expanded_list_view);
        waitUntil("the course's lessons", () -> catalogue.getCount() > 0);
        waitUntil("the lesson " + name, () -> {
            if (!shows(course, name)) {
                catalogue.setSelection(catalogue.getCount() - 1);
            }
            return shows(course, name);
        });
        tap(course, name);
    }

    /** Taps sign-in and lets the scanner read this code, handing its result back. */
    protected void scan(Activity offline, String code) {
        offline.findViewById(R.id.tv_sign).performClick();
        Intent[] started = new Intent[1];
        waitUntil("the scanner", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Activity scanner = start(started[0].putExtra(ScannerInnerActivity.EXTRA_RESULT, code)).get();
        shadowOf(offline).receiveResult(started[0], shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    /** Confirms the dialog that says the sign-in worked. */
    protected void confirm() {
        waitUntil("the confirmation", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
