package com.zaldador.parser;

/**
 * A frame parser that checks a frame by decoding it: decode returns 0 when the buffer holds a
 * whole frame with a good checksum, otherwise a negative error code. It is also a
 * checksum.ChecksumVerifier, verify being decode, so one parser (e.g. the rh06 ResponseFrame)
 * serves both the frame decoder and the protocol code.
 */
public interface ChecksumVerifier extends com.zaldador.checksum.ChecksumVerifier {
	int decode(byte[] buffer);

	@Override
	default int verify(byte[] frame) {
		return decode(frame);
	}
}
