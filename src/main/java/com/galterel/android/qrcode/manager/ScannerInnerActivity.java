package com.galterel.android.qrcode.manager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.galterel.android.qrcode.view.ViewfinderView;

/**
 * QR code scanner screen. The camera is a device that is not driven here: the screen shows the
 * viewfinder with its prompt and takes the decoded text from the app's own flow, either the
 * intent extra {@link #EXTRA_RESULT} (when the screen is started or brought back with one) or a
 * call to {@link #onDecoded(String)}. Every decoded text goes to {@link #handleResultText(String)},
 * which by default returns it to the caller under {@link #RESULT_TEXT} and closes the screen.
 */
public class ScannerInnerActivity extends AppCompatActivity {

    /** Intent extra holding a decoded code to deliver as soon as the screen is up. */
    public static final String EXTRA_RESULT = "scan_result";
    /** Result extra of the default handleResultText. */
    public static final String RESULT_TEXT = "result";

    private ViewfinderView viewfinderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        viewfinderView = new ViewfinderView(this);
        root.addView(viewfinderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Delivered after the subclass's onCreate, so its set-up (prompt text etc.) is done first.
        deliverPending(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        deliverPending(intent);
    }

    private void deliverPending(Intent intent) {
        if (intent == null) return;
        String text = intent.getStringExtra(EXTRA_RESULT);
        // Taken out of the intent so a recreated screen does not deliver the same code twice.
        intent.removeExtra(EXTRA_RESULT);
        onDecoded(text);
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Hands one decoded code to handleResultText; empty text is no result and is ignored.
     */
    public void onDecoded(String text) {
        if (TextUtils.isEmpty(text) || isFinishing()) return;
        handleResultText(text);
    }

    /**
     * Returns the code to the caller and closes the scanner.
     */
    protected void handleResultText(String resultString) {
        Intent data = new Intent();
        data.putExtra(RESULT_TEXT, resultString);
        setResult(RESULT_OK, data);
        finish();
    }
}
