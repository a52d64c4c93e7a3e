package com.zaldador.audio;

/**
 * Captures audio from the headset microphone and cuts it into captures (bursts of signal), handed
 * out one by one by read().
 */
public abstract class AudioReader {
	/**
	 * Sees every block of raw samples as it is recorded; count samples of data are valid.
	 */
	public static interface ReadListener {
		public abstract void onRead(short[] data, int count);
	}

	public abstract void open();

	public abstract void close();

	/**
	 * Waits up to timeout ms for the next capture: null on timeout, an empty array once closed.
	 */
	public abstract short[] read(int timeout);

	/**
	 * Drops the captures not read yet.
	 */
	public abstract void clear();

	/**
	 * Captures are cut only while detecting is on.
	 */
	public abstract void setDetecting(boolean detecting);
}
