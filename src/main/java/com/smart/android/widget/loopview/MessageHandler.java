/*
 * Routes message codes to a LoopView on this handler's thread: 1000 redraws, 2000 starts a fling
 * smooth scroll, 3000 reports the selected item, and any other code is ignored.
 */
package com.smart.android.widget.loopview;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {
    final LoopView loopView;

    MessageHandler(LoopView loopview) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it.
        super();
        this.loopView = loopview;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                this.loopView.invalidate();
                break;
            case 2000:
                loopView.smoothScroll(LoopView.ACTION.FLING);
                break;
            case 3000:
                this.loopView.onItemSelected();
                break;
        }
    }
}
