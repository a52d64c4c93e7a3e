/*
 * Modulates bytes into 16-bit samples for playback. Each bit is 73 samples: its 24-sample tone
 * three times, then one 0. highTone, which repeats its cycle twice in 24 samples, stands for 1,
 * and lowTone stands for 0. 88 one bits lead in. Each byte is then framed as a start 0, eight data
 * bits least significant first, and two 1 stop bits, the same layout FrameDecoder expects.
 */
package com.zaldador.audio;

import com.zaldador.dsp.ShortBuffer2;

public class ToneModulator implements Modulator {
	protected static final short[] lowTone = { 0, 8480, 16383, 23169, 28377, 31650, 32767, 31650, 28377, 23169, 16383, 8480, 0, -8480, -16383, -23169, -28377, -31650, -32767, -31650, -28377, -23169, -16383, -8480 };
	protected static final short[] highTone = { 0, 16383, 28377, 32767, 28377, 16383, 0, -16383, -28377, -32767, -28377, -16383, 0, 16383, 28377, 32767, 28377, 16383, 0, -16383, -28377, -32767, -28377, -16383 };
	/**
	 * Reused and cleared on each modulate() call. The 65536-sample start size grows as needed.
	 */
	protected ShortBuffer2 buffer = new ShortBuffer2(65536);

	@Override
	public String getName() {
		return "3v6";
	}

	protected void writeBit(boolean bit) {
		this.buffer.append(bit ? highTone : lowTone);
		this.buffer.append(bit ? highTone : lowTone);
		this.buffer.append(bit ? highTone : lowTone);
		this.buffer.append((short) 0);
	}

	@Override
	public short[] modulate(byte[] data, int offset, int size) {
		this.buffer.clear();
		// For example, the lead-in is 88 × 73 = 6424 samples. A 3-byte message adds 3 × 11 × 73 =
		// 2409, for 8833 in total.
		for (int i = 0; i < 88; ++i)
			writeBit(true);
		for (int b = 0; b < size; ++b) {
			writeBit(false); // start bit
			for (int i = 0; i < 8; ++i) {
				writeBit((data[b + offset] >> i & 0x1) == 1);
			}
			writeBit(true); // stop bits
			writeBit(true);
		}
		return buffer.toArray();
	}
}
