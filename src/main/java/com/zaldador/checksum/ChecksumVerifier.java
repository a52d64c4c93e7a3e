package com.zaldador.checksum;

/**
 * Checks one decoded frame: verify returns 0 when the frame is good, otherwise a negative error
 * code. FrameDecoder keeps the frames of a demodulator only when every one passes.
 */
public interface ChecksumVerifier {
	int verify(byte[] frame);
}
