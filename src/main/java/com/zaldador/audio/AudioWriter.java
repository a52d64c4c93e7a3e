/*
 * Base for audio playback: open() builds a streaming AudioTrack at the minimum buffer size and
 * sets full gain. write() pads short input with trailing zeros up to one buffer and passes it to
 * the subclass's writeSamples(). close() releases the track.
 */
package com.zaldador.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public abstract class AudioWriter {
	protected int bufferSize;
	protected AudioTrack track;
	public static interface WriteListener {
		public abstract void onWrite(short[] data, int offset, int count);
	}
	public void open() {
		// 44100 Hz, mono 16-bit PCM, streamed on the music stream.
		this.bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		this.track = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize, AudioTrack.MODE_STREAM);
		if (this.track.getState() == AudioTrack.STATE_UNINITIALIZED) {
			// Released before throwing, so a failed init does not hold the native track.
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
		// bufferSize is in bytes, two per 16-bit sample. For example, 3528 bytes means any input
		// under 1764 samples is padded with zero samples.
		if (data.length < this.bufferSize / 2) {
			short[] newData = new short[this.bufferSize / 2];
			System.arraycopy(data, 0, newData, 0, data.length);
			data = newData;
		}
		writeSamples(data);
	}
}
