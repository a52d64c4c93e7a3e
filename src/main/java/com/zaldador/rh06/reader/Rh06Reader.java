/*
 * Reader for the rh06 device built on AudioService. The constructor passes the device identifiers
 * to the base class and registers the response frame and filters with FrameRegistry. readTagId
 * brackets one command/reply exchange with begin/end and test on/off calls. It sends command 1,
 * validates the reply through exchange, and packs four data bytes into an int.
 */
package com.zaldador.rh06.reader;

import android.content.Context;

import com.zaldador.audio.AudioService;
import com.zaldador.audio.ProtocolException;
import com.zaldador.dsp.ChecksumFilter;
import com.zaldador.dsp.FrameRegistry;
import com.zaldador.dsp.LengthFilter;
import com.zaldador.rh06.frame.CommandFrame;
import com.zaldador.rh06.frame.ResponseFrame;

public class Rh06Reader extends AudioService {
    public Rh06Reader(Context ctx) { this(ctx, 0); }
    public Rh06Reader(Context ctx, int flags) {
        super(ctx, flags, "rh06", "3v6");
        FrameRegistry.register(new ResponseFrame());
        FrameRegistry.register(new ChecksumFilter());
        FrameRegistry.register(new LengthFilter());
        FrameRegistry.register(new FrameRegistry());
    }

    /**
     * The checks run in order: decode failure (-303), no-answer marker (-203), cmd 2 as low
     * battery (-205), then a command mismatch (-302). Because of this order, a cmd-2 reply is
     * reported as low battery and never as a wrong command.
     */
    private ResponseFrame exchange(int timeout, byte expectedCmd) throws ProtocolException {
        byte[] rawReply = readFrame(timeout);
        ResponseFrame reply = new ResponseFrame();
        int err = reply.decode(rawReply);
        if (err != 0)
            throw new ProtocolException(-303, "communicate failed: " + err);

        if (reply.isNoAsk())
            throw new ProtocolException(-203, "reply noask");

        if (reply.cmd == 2)
            throw new ProtocolException(-205, "battery low");

        if (reply.cmd != expectedCmd)
            throw new ProtocolException(-302, "wrong cmd: " + reply.cmd + " expect: " + expectedCmd);

        return reply;
    }

    /**
     * testOff and endExchange run even when a step throws. markTestDone runs only after a valid
     * 4-byte reply.
     */
    public int readTagId() throws ProtocolException {
        int tagId = 0;
        beginExchange();
        testOn((byte)1);
        try {
            CommandFrame cmd = new CommandFrame((byte) 1);
            transmit(cmd.toBytes());
            ResponseFrame reply = exchange(timeoutMs, cmd.cmd);
            // Only a payload of exactly 4 bytes is accepted; anything else throws before data is
            // read.
            if (reply.length != 4)
                throw new ProtocolException(-302, "invalid len: " + reply.length);
            // big-endian 4-byte tag id
            for (int i = 0; i < 4; ++i) {
                // The shifts are 24, 16, 8, 0, so data 12 34 56 78 (hex) gives 0x12345678; a first
                // byte of 0x80 or more makes the result negative.
                int octet = (reply.data[i] & 0xFF) << (3 - i) * 8;
                tagId |= octet;
            }
            markTestDone();
        } finally {
            testOff();
            endExchange();
        }
        return tagId;
    }
}
