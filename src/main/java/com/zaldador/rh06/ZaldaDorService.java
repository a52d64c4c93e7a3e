/*
 * Watches headset plug broadcasts and drives an Rh06Reader from them. A plug-in event starts a
 * background thread that opens the reader, waits up to a second, and makes up to three tag-id
 * reads. An unplug closes the reader on another thread. Each outcome is posted as a what=0 message
 * carrying a ZaldaDorStatus, and MainHandler turns it into adapter callbacks on the handler's
 * looper. start registers the receiver and stop closes the reader and unregisters it.
 */
package com.zaldador.rh06;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.zaldador.audio.ProtocolException;
import com.zaldador.log.Logger2;
import com.zaldador.rh06.reader.Rh06Reader;

public class ZaldaDorService {

    private Rh06Reader reader;
    private Context context;
    private BroadcastReceiver headsetReceiver;
    /**
     * Built with the default Handler constructor, so it binds to the looper of the thread running
     * the constructor, and that thread must have one.
     */
    private Handler handler;

    public ZaldaDorService(Context context, ZaldaDorAdapter adapter) {
        this(context, adapter, 0);
    }

    public ZaldaDorService(Context context, ZaldaDorAdapter adapter, int flags) {
        reader = new Rh06Reader(context, flags);
        this.context = context;
        handler = new MainHandler(adapter);
        // The receiver hears nothing until start registers it.
        headsetReceiver = new HeadsetBroadcast(this);
    }

    private static class MainHandler extends Handler {
        ZaldaDorAdapter adapter;

        MainHandler(ZaldaDorAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    ZaldaDorStatus status = (ZaldaDorStatus) msg.obj;
                    adapter.onStatus(status);
                    // onStatus always runs first, then onTagId or onPlugout for those two
                    // statuses.
                    if (status == ZaldaDorStatus.ijsRecognized) {
                        int tagid = msg.arg1;
                        // %010d zero-pads the signed id to ten characters, for example 12345
                        // becomes "0000012345" and -5 becomes "-000000005".
                        adapter.onTagId(String.format("%010d", tagid));
                    }
                    if (status == ZaldaDorStatus.ijsPlugout) {
                        adapter.onPlugout();
                    }
            }
        }
    }

    private void reportError(ProtocolException e) {
        Logger2.error("error: " + e.getDescription());
    }

    private static class HeadsetBroadcast extends BroadcastReceiver {
        private ZaldaDorService service;

        public HeadsetBroadcast(ZaldaDorService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The plug broadcast's "state" extra is 0 when unplugged and positive when plugged in;
            // a missing extra gives -1 and triggers neither branch.
            int event = intent.getIntExtra("state", -1);
            if (event > 0) {
                // detectTag sleeps and blocks on reader I/O, so it runs off the receiver's thread
                // and onReceive returns at once.
                new Thread() {
                    @Override
                    public void run() {
                        service.detectTag();
                    }
                }.start();
            }
            if (event == 0) {
                new Thread() {
                    @Override
                    public void run() {
                        service.handlePlugout();
                    }
                }.start();

            }
        }
    }

    private void detectTag() {
        reader.open();
        handler.obtainMessage(0, ZaldaDorStatus.ijsDetecting).sendToTarget();
        // Waits up to 10 × 100 ms = one second and returns without a status if the reader is
        // closed meanwhile, for example by an unplug thread; an interrupt ends the wait early and
        // reading starts.
        for (int i = 0; i < 10; ++i) {
            try {
                Thread.sleep(100);
                if (!reader.isOpen()) { return; }
            } catch (InterruptedException e) {
                break;
            }
        }
        int i;
        // Makes up to three attempts and logs each failure; if the reader has been closed,
        // detection ends without sending any further status.
        for (i = 0; i < 3; ++i) {
            try {
                int tagid = reader.readTagId();
                handler.obtainMessage(0, tagid, 0, ZaldaDorStatus.ijsRecognized).sendToTarget();
                break;
            } catch (ProtocolException e) {
                reportError(e);
                if(!reader.isOpen()) { return; }
            }
        }
        // i only reaches 3 when every attempt threw while the reader stayed open, because success
        // breaks out with i below 3.
        if (i == 3) {
            // 读取标签失败
            handler.obtainMessage(0, ZaldaDorStatus.ijsUnRecognized).sendToTarget();
        }
    }

    private void handlePlugout() {
        // Closing first makes a running detectTag see isOpen false and stop.
        reader.close();
        handler.obtainMessage(0, ZaldaDorStatus.ijsPlugout).sendToTarget();
    }

    public void start() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(headsetReceiver, filter);
    }

    /**
     * Must follow start. Unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    public void stop() {
        reader.close();
        context.unregisterReceiver(headsetReceiver);
    }
}
