/*
 * Holds one reader command (head byte 1, length, command, optional data and checksum) and turns it
 * into bytes: 3 bytes when length is 0, otherwise a full frame.
 */
package com.zaldador.rh06.frame;

public class CommandFrame {
    public byte head;
    public byte length;
    public byte cmd;
    public byte checksum;
    public byte[] data;

    public CommandFrame(byte cmd) {
        this.head = 1;
        this.cmd = cmd;
    }

    public byte[] toBytes() {
        if (length == 0) {
            return new byte[] { head, length, cmd };
        } else {
            // With length n the layout is head, length, cmd, the data bytes, then the checksum, 4
            // + n bytes in all; & 0xFF reads length as 0 to 255.
            byte[] buffer = new byte[4 + (length & 0xFF)];
            buffer[0] = head;
            buffer[1] = length;
            buffer[2] = cmd;
            System.arraycopy(data, 0, buffer, 3, data.length);
            buffer[buffer.length - 1] = checksum;
            return buffer;
        }
    }
}
