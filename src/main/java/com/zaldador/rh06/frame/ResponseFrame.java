/*
 * Decodes a reply frame into public fields. It accepts either a 0xFE no-answer marker or a frame
 * starting with 1 whose checksum is checked whenever the length is nonzero. decode retries with
 * the first byte set to 1, then with a 1 inserted in front, and returns the first attempt's code
 * if both retries fail.
 */
package com.zaldador.rh06.frame;

import com.zaldador.parser.ChecksumVerifier;
import com.zaldador.dsp.ByteUtils;

public class ResponseFrame implements ChecksumVerifier {
    public byte head;
    public byte length;
    public byte cmd;
    public byte checksum;
    public byte[] data;

    /**
     * Returns 0, or -1 if too short, -2 for a bad head, -3 if truncated, -4 on checksum mismatch;
     * fields are written only when it returns 0.
     */
    private int parse(byte[] buffer) {
        if (buffer.length < 3) { //head + length + cmd
            return -1;
        }
        if (buffer[0] == (byte)0xFE) {
            head = buffer[0];
            return 0;
        }
        if (buffer[0] != 1) {
            return -2;
        }
        if (buffer[1] != 0) {  //非无应答数据包需要验证校验和
            int len = buffer[1] & 255;
            // Needs 4 + len bytes, for example 8 when len is 4.
            if (buffer.length < 1 + len + 3) { // head + len + cmd + data + chk
                return -3;
            }
            if (buffer[3 + len] != ByteUtils.checksum(buffer, 1, 2 + len)) {
                return -4;
            }
        }
        head = buffer[0];
        length = buffer[1];
        cmd = buffer[2];
        // A zero-length frame leaves data null and checksum 0.
        if (length != 0) {
            int len = length & 255;
            data = new byte[len];
            System.arraycopy(buffer, 3, data, 0, len);
            checksum = buffer[3 + len];
        }
        return 0;
    }

    @Override
    public int decode(byte[] buffer) {
        int err = parse(buffer);
        if (err != 0) { //解析失败 尝试将首字节替换为01
            byte[] dup = new byte[buffer.length];
            System.arraycopy(buffer, 0, dup, 0, buffer.length);
            dup[0] = 1;
            if (parse(dup) == 0)
                return 0;
        }
        // err still holds the first attempt's code; execution reaches here only if the first retry
        // also failed.
        if (err != 0) { //仍然失败 尝试在开头插入01
            byte[] dup = new byte[buffer.length + 1];
            dup[0] = 1;
            System.arraycopy(buffer, 0, dup, 1, buffer.length);
            if (parse(dup) == 0)
                return 0;
        }
        return err;
    }

    public boolean isNoAsk() {
        return head == (byte)0xFE;
    }
}
