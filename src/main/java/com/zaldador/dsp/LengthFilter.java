package com.zaldador.dsp;

import com.zaldador.checksum.ChecksumVerifier;

/**
 * Drops frames whose size can't be a reader frame: fewer than 3 bytes (head, length, command) or
 * more than a full one (head, length, command, 255 data bytes, checksum) plus the one head byte a
 * repaired frame may gain. -1: too short, -5: too long.
 */
public class LengthFilter implements ChecksumVerifier {
	public static final int MIN_LENGTH = 3;
	public static final int MAX_LENGTH = 3 + 255 + 1 + 1;

	@Override
	public int verify(byte[] frame) {
		if (frame == null || frame.length < MIN_LENGTH) {
			return -1;
		}
		if (frame.length > MAX_LENGTH) {
			return -5;
		}
		return 0;
	}
}
