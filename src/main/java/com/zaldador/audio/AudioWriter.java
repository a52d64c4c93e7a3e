package com.zaldador.audio;

import android.media.AudioTrack;

public abstract class AudioWriter {
	protected int bufferSize;
	protected AudioTrack track;
	public static interface WriteListener {
		public abstract void onWrite(short[] data, int offset, int count);
	}
	public void open() {
		// 44100 Hz, mono output (4), 16-bit PCM (2); the track plays on stream 3 in streaming mode
		// (1).
		this.bufferSize = AudioTrack.getMinBufferSize(44100, 4, 2);
		this.track = new AudioTrack(3, 44100, 4, 2, this.bufferSize, 1);
		if (this.track.getState() == 0) {
			this.track.release();
			throw new AudioException("AudioTrack init failed.");
		}
		this.track.setStereoVolume(1.0F, 1.0F);
	}
	protected abstract void writeSamples(short[] samples);

	public void close() {
		this.track.release();
		this.track = null;
	}
	public void write(short[] data) {
		// bufferSize is in bytes, so bufferSize / 2 is the 16-bit sample count. Shorter blocks get
		// trailing zeros up to one full minimum buffer.
		if (data.length < this.bufferSize / 2) {
			short[] newData = new short[this.bufferSize / 2];
			System.arraycopy(data, 0, newData, 0, data.length);
			data = newData;
		}
		writeSamples(data);
	}
}
