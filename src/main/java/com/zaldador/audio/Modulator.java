package com.zaldador.audio;

/**
 * Turns bytes into the audio samples (44100 Hz, 16-bit mono) that carry them to the reader over
 * the headset jack. getName() names the scheme, e.g. "3v6" for ToneModulator.
 */
public interface Modulator {
	String getName();

	/**
	 * Modulates size bytes of data from offset; returns the samples to play.
	 */
	short[] modulate(byte[] data, int offset, int size);
}
