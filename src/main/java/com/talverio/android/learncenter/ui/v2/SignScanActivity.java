/*
 * Scanner screen for sign-in QR codes. It sets the viewfinder prompt, and when a code is decoded
 * it returns the raw text under "uri" if the text parses as a JSON object; otherwise it shows an
 * alert and stays open.
 */
package com.talverio.android.learncenter.ui.v2;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.galterel.android.qrcode.manager.ScannerInnerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class SignScanActivity extends ScannerInnerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getViewfinderView().setTextContent("扫描\"签到二维码\"");
    }

    @Override
    protected void handleResultText(String resultString) {
        // only checks that the scanned content is valid JSON
        try {
            new JSONObject(resultString);
        } catch (JSONException e) {
            new AlertDialog.Builder(this)
                    .setMessage("未能成功签到， 请扫正确的签到二维码")
                    .setPositiveButton("确认", null).create().show();
            // Leaves without setting a result or finishing, so the activity remains on screen
            // behind the dialog.
            return;
        }

        Intent rt = new Intent();
        // The original string is returned, not the parsed JSONObject.
        rt.putExtra("uri", resultString);
        setResult(RESULT_OK, rt);
        finish();
    }
}
