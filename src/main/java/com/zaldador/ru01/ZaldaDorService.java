/*
 * Drives an Ru01Reader from headset plug broadcasts. On plug-in a background thread opens the
 * reader, waits up to a second, and reads the reader id up to three times; on success it tries to
 * start inventory. Tag reads arrive through the TagListener and are posted as what=1 messages
 * carrying a TagEpcAndRssi, while status changes are what=0 messages. MainHandler turns both into
 * adapter callbacks on the looper of the thread that built the service. start registers the
 * receiver; stop closes the reader and unregisters it.
 */
package com.zaldador.ru01;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zaldador.audio.ProtocolException;
import com.zaldador.ru01.reader.Ru01Reader;

public class ZaldaDorService {
    private Ru01Reader reader;
    private Context context;
    private BroadcastReceiver headsetReceiver;
    private Handler handler;

    public ZaldaDorService(Context context, ZaldaDorAdapter adapter, int flags) {
        reader = new Ru01Reader(context, flags);
        // The listener reads the handler field when a tag arrives, so it posts to the handler
        // assigned further down.
        reader.setListener(new Ru01Reader.TagListener() {
            @Override
            public void onError(ProtocolException e) {
            }

            @Override
            public void onTagRead(byte[] epc, double rssi) {
                TagEpcAndRssi tag = new TagEpcAndRssi();
                tag.epc = epc;
                tag.rssi = rssi;
                // The EPC and RSSI are wrapped in one object because Message.obj carries a single
                // object.
                handler.obtainMessage(1, tag).sendToTarget();
            }
        });
        this.context = context;
        // The default Handler constructor binds to the constructing thread's looper, where the
        // adapter callbacks will run.
        handler = new MainHandler(adapter);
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
                    if (status == ZaldaDorStatus.ijsRecognized) {
                        int tagid = msg.arg1;
                        // %08X prints eight zero-padded uppercase hex digits, for example 0x1A2B
                        // becomes "00001A2B" and -1 becomes "FFFFFFFF".
                        adapter.onTagId(String.format("%08X", tagid));
                    }
                    if (status == ZaldaDorStatus.ijsPlugout) {
                        adapter.onPlugout();
                    }
                    // Without this break, a status message would fall into case 1 and fail when
                    // its obj is cast to TagEpcAndRssi.
                    break;
                case 1: // tag read
                    TagEpcAndRssi data = (TagEpcAndRssi) msg.obj;
                    byte epc[] = data.epc;
                    double rssi = data.rssi;
                    adapter.onTagRead(epc, rssi);
                    break;
            }
        }
    }

    /**
     * Carries one tag read from the listener to the handler; the epc array is passed to the
     * adapter as it is.
     */
    public static class TagEpcAndRssi {
        public byte[] epc;
        public double rssi;
    }

    private static class HeadsetBroadcast extends BroadcastReceiver {
        private ZaldaDorService service;

        public HeadsetBroadcast(ZaldaDorService service) {
            this.service = service;
        }

        @Override
        public void onReceive(Context context, final Intent intent) {
            // The "state" extra is 0 when unplugged and positive when plugged in; -1 (missing)
            // matches neither branch.
            int event = intent.getIntExtra("state", -1);
            if (event > 0) {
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
        System.out.println("open service");
        reader.open();
        handler.obtainMessage(0, ZaldaDorStatus.ijsDetecting).sendToTarget();
        // Waits up to 10 × 100 ms and returns with no status if an unplug closed the reader
        // meanwhile; an interrupt skips the rest of the wait.
        for (int i = 0; i < 10; ++i) {
            try {
                Thread.sleep(100);
                if (!reader.isOpen()) { return; }
            } catch (InterruptedException e) {
                break;
            }
        }
        Message success = null;
        int tagid = 0;
        int i;
        // Each failure is logged; if the reader was closed, detection ends silently, without an
        // ijsUnRecognized message.
        for (i = 0; i < 3; ++i) {
            try {
                tagid = reader.readReaderId();
                break;
            } catch (ProtocolException e) {
                Log.e("zaldador", e.getMessage());
                if(!reader.isOpen()) { return; }
            }
        }

        // i != 3 means readReaderId succeeded. Inventory start is tried up to three times, and
        // ijsRecognized is sent even if all three fail, since failures are only logged.
        if (i != 3) {
            // 检查读卡器工作状态
            for (int j = 0; j < 3; ++j) {
                try {
                    reader.startInventory();
                    break;
                } catch (ProtocolException e) {
                    Log.e("zaldador", e.getMessage());
                }
            }
            // arg1 carries the reader id, which MainHandler formats as hex.
            success = handler.obtainMessage(0, tagid, 0, ZaldaDorStatus.ijsRecognized);
        } else {
            success = handler.obtainMessage(0, ZaldaDorStatus.ijsUnRecognized);
        }
        success.sendToTarget();
    }

    private void handlePlugout() {
        System.out.println("close service");
        // Closing first makes a running detectTag see the reader closed and return.
        reader.close();
        handler.obtainMessage(0, ZaldaDorStatus.ijsPlugout).sendToTarget();
    }

    public void start() {
        IntentFilter filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(headsetReceiver, filter);
    }

    /**
     * Must follow start, since unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    public void stop() {
        reader.close();
        context.unregisterReceiver(headsetReceiver);
    }
}
