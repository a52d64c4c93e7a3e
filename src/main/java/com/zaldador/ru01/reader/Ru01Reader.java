package com.zaldador.ru01.reader;

import android.content.Context;

import com.zaldador.audio.AudioService;
import com.zaldador.audio.ProtocolException;
import com.zaldador.dsp.ChecksumFilter;
import com.zaldador.dsp.FrameRegistry;
import com.zaldador.dsp.LengthFilter;
import com.zaldador.log.Logger2;
import com.zaldador.rh06.frame.CommandFrame;
import com.zaldador.rh06.frame.ResponseFrame;

import java.util.Arrays;

/**
 * The ru01 (UHF) reader over the audio link. It speaks the same frames as the rh06 (head, length,
 * command, data, checksum): command 0x21 reads the reader's 4-byte id (not the rh06's 1, which a
 * high-frequency reader answers too, so that one is not taken for this), command 0x22 starts the
 * inventory, after which the reader sends one 0x22 frame per tag seen, its data the signal
 * strength (signed byte, dBm) followed by the tag's EPC. The inventory runs on its own thread until
 * close() and reports tags (and errors) to the TagListener.
 */
public class Ru01Reader extends AudioService {
    public static final byte CMD_READ_ID = 0x21;
    public static final byte CMD_BATTERY_LOW = 2;
    public static final byte CMD_INVENTORY = 0x22;

    public interface TagListener {
        void onError(ProtocolException e);

        void onTagRead(byte[] epc, double rssi);
    }

    private TagListener listener;
    private Thread inventoryThread;
    private volatile boolean inventoryRunning;

    public Ru01Reader(Context ctx) { this(ctx, 0); }

    public Ru01Reader(Context ctx, int flags) {
        super(ctx, flags, "ru01", "3v6");
        FrameRegistry.register(new ResponseFrame());
        FrameRegistry.register(new ChecksumFilter());
        FrameRegistry.register(new LengthFilter());
    }

    public void setListener(TagListener listener) {
        this.listener = listener;
    }

    /**
     * Reads one reply: -303 undecodable, -203 noask, -205 battery low, -302 wrong command.
     */
    private ResponseFrame exchange(int timeout, byte expectedCmd) throws ProtocolException {
        byte[] rawReply = readFrame(timeout);
        ResponseFrame reply = new ResponseFrame();
        int err = reply.decode(rawReply);
        if (err != 0)
            throw new ProtocolException(-303, "communicate failed: " + err);
        if (reply.isNoAsk())
            throw new ProtocolException(-203, "reply noask");
        if (reply.cmd == CMD_BATTERY_LOW)
            throw new ProtocolException(-205, "battery low");
        if (reply.cmd != expectedCmd)
            throw new ProtocolException(-302, "wrong cmd: " + reply.cmd + " expect: " + expectedCmd);
        return reply;
    }

    /**
     * Asks the reader for its id (big-endian, 4 bytes); a reply proves the reader is there and
     * hears us at this volume.
     */
    public int readReaderId() throws ProtocolException {
        int readerId = 0;
        beginExchange();
        testOn(CMD_READ_ID);
        try {
            transmit(new CommandFrame(CMD_READ_ID).toBytes());
            ResponseFrame reply = exchange(timeoutMs, CMD_READ_ID);
            if (reply.length != 4)
                throw new ProtocolException(-302, "invalid len: " + reply.length);
            for (int i = 0; i < 4; ++i) {
                readerId |= (reply.data[i] & 0xFF) << (3 - i) * 8;
            }
            markTestDone();
        } finally {
            testOff();
            endExchange();
        }
        return readerId;
    }

    /**
     * Starts the inventory: sends the command, waits for its acknowledgement, then reads tag frames
     * on a thread until close(). Does nothing while an inventory runs.
     */
    public synchronized void startInventory() throws ProtocolException {
        if (inventoryRunning) {
            return;
        }
        beginExchange();
        boolean started = false;
        testOn(CMD_INVENTORY);
        try {
            transmit(new CommandFrame(CMD_INVENTORY).toBytes());
            ResponseFrame ack = exchange(timeoutMs, CMD_INVENTORY);
            markTestDone();
            started = true;
            // An acknowledgement that already carries a tag reports it.
            reportTag(ack);
        } finally {
            testOff();
            if (!started) {
                endExchange();
            }
        }
        inventoryRunning = true;
        inventoryThread = new Thread() {
            @Override
            public void run() {
                inventoryLoop();
            }
        };
        inventoryThread.start();
    }

    private void inventoryLoop() {
        Logger2.debug("inventory thread[%d] start...", new Object[]{Long.valueOf(Thread.currentThread().getId())});
        try {
            while (inventoryRunning && isOpen()) {
                try {
                    reportTag(exchange(timeoutMs, CMD_INVENTORY));
                } catch (ProtocolException e) {
                    if (e.getCode() == -301) {
                        continue; // no tag in range
                    }
                    if (!inventoryRunning || !isOpen()) {
                        break; // closed
                    }
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            }
        } finally {
            inventoryRunning = false;
            endExchange();
            Logger2.debug("inventory thread[%d] finish.", new Object[]{Long.valueOf(Thread.currentThread().getId())});
        }
    }

    private void reportTag(ResponseFrame frame) {
        int length = frame.length & 0xFF;
        if (length < 2 || frame.data == null) {
            return;
        }
        double rssi = frame.data[0];
        byte[] epc = Arrays.copyOfRange(frame.data, 1, length);
        if (listener != null) {
            listener.onTagRead(epc, rssi);
        }
    }

    public boolean isInventoryRunning() {
        return inventoryRunning;
    }

    /**
     * Stops the inventory (closing the audio wakes its pending read) and closes the device.
     */
    @Override
    public void close() {
        inventoryRunning = false;
        super.close();
        Thread thread = inventoryThread;
        if (thread != null && thread != Thread.currentThread()) {
            try {
                thread.join();
            } catch (InterruptedException e) {
            }
        }
        inventoryThread = null;
    }
}
