package com.zaldador.dsp;

import com.zaldador.checksum.ChecksumVerifier;

/**
 * Drops frames whose checksum is wrong. A frame is head, length, command, length data bytes and,
 * when length is not 0, a checksum byte: the sum of length, command and data (ByteUtils.checksum).
 * A noask frame (head 0xFE) and a frame with length 0 carry no checksum and pass. As the head byte
 * may be lost or garbled on the line, the frame also passes when it checks out with the head taken
 * as missing. -4: checksum mismatch (or the frame is cut short of its checksum).
 */
public class ChecksumFilter implements ChecksumVerifier {

	@Override
	public int verify(byte[] frame) {
		if (frame == null || frame.length < 3) {
			return -4;
		}
		if (frame[0] == (byte) 0xFE) {
			return 0;
		}
		// head present (whatever its value), or head lost: the length byte is then the first one
		if (checks(frame, 1) || checks(frame, 0)) {
			return 0;
		}
		return -4;
	}

	/** Whether the frame checks out with its length byte at lengthIndex. */
	private static boolean checks(byte[] frame, int lengthIndex) {
		if (frame.length < lengthIndex + 2) {
			return false;
		}
		int len = frame[lengthIndex] & 0xFF;
		if (len == 0) {
			return true;
		}
		int checksumIndex = lengthIndex + 2 + len;
		if (frame.length <= checksumIndex) {
			return false;
		}
		return frame[checksumIndex] == ByteUtils.checksum(frame, lengthIndex, 2 + len);
	}
}
