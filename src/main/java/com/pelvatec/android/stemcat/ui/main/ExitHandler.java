/*
 * When a 0x1234 message is delivered, removes any others still queued under that code.
 */
package com.pelvatec.android.stemcat.ui.main;

import android.os.Handler;
import android.os.Message;

class ExitHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0x1234) {
            removeMessages(msg.what);
        }
    }
}
