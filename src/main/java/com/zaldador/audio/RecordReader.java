/*
 * Captures microphone audio on a background thread in reads of 512 samples and cuts it into signal
 * bursts for a blocking queue. While detecting, a burst starts at a sample louder than 4095. It
 * ends after 256 quiet samples in a row, or when 128 samples pass without a sign change, which
 * counts as silence. Bursts longer than 512 samples are queued for read(), which polls with a
 * timeout. close() queues an empty array to wake a waiting read. Each read is also passed to an
 * optional listener, and clipping counts can be logged every 100 reads.
 */
package com.zaldador.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.zaldador.dsp.ShortBuffer2;
import com.zaldador.log.Logger2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RecordReader extends AudioReader {
	private Thread readerThread;
	private volatile boolean running;
	private AudioRecord recorder;
	/**
	 * lastSignPositive, silent and sameSignCount survive between reads, so a run that spans two
	 * 512-sample reads is counted as one.
	 */
	private boolean lastSignPositive = false;
	private boolean silent = false;
	private int sameSignCount = 0;
	public static boolean logLevels = true;
	private int levelSampleCount = 0;
	private short maxPeak = 0;
	private short minPeak = 0;
	private int clipCount = 0;
	/**
	 * One slot per group of 10 reads. All 10 slots are filled before they are logged.
	 */
	private LevelStats[] levelStats = new LevelStats[10];
	private boolean capturing;
	private int silenceCount;
	/**
	 * Filled only by the reader thread and drained by read(). The queue is unbounded, so put()
	 * does not block.
	 */
	private BlockingQueue<short[]> captured = new LinkedBlockingQueue<short[]>();
	private ShortBuffer2 buffer = new ShortBuffer2();

	static class LevelStats {
		public short maxPeak;
		public short minPeak;
		public int clipCount;
	}
	/**
	 * Every 10th call stores the peaks and clip count since the last store. On the 100th call it
	 * logs the 10 clip counts, such as "[0,3,0,0,0,0,0,0,0,0]", but only if some count is above
	 * zero.
	 */
	private void collectLevels(short[] data) {
		for (short d : data)
		{
			if (d > 0)
			{
				if (d > maxPeak)
					maxPeak = d;
			}
			else if (d < minPeak)
				minPeak = d;
			if (Math.abs(d) > 4095)
				clipCount++;
		}
		levelSampleCount++;
		if (levelSampleCount % 10 == 0) {
			LevelStats levels = new LevelStats();
			levels.maxPeak = maxPeak;
			levels.minPeak = minPeak;
			levels.clipCount = clipCount;
			int logIndex = levelSampleCount / 10 - 1;
			levelStats[logIndex] = levels;
			maxPeak = 0;
			minPeak = 0;
			clipCount = 0;
			if (logIndex == 9)
			{
				levelSampleCount = 0;
				StringBuilder sb = new StringBuilder();
				sb.append("[");
				int totalClip = 0;
				for (int i = 0; i < levelStats.length; i++)
				{
					totalClip += levelStats[i].clipCount;
					sb.append(levelStats[i].clipCount);
					if (i < 9)
						sb.append(",");
				}
				sb.append("]");
				if (totalClip > 0)
					Logger2.info("audio record: " + sb.toString());
			}
		}
	}

	private volatile boolean detecting;

	private AudioReader.ReadListener listener;

	private void detectSignal(short[] data, int count) {
		for (int i = 0; i < count; i++)
		{
			// True when this sample's sign differs from the tracked one. Zero counts as not
			// positive.
			if (data[i] > 0 ^ lastSignPositive)
			{
				silent = false;
				lastSignPositive = !lastSignPositive;
				sameSignCount = 0;
			} else if (++sameSignCount >= 128) {
				silent = true; // 高频分量近似于无
				if (capturing) {
					flushCapture();
				}
			}
			
			if (silent)
				continue;

			if (capturing) {
				buffer.append(data[i]);
				if (Math.abs(data[i]) > 4095) {
					silenceCount = 0;
				} else {
					silenceCount++;
					if (silenceCount >= 256) {
						// The 256 quiet samples are trimmed before flushing, so the burst ends
						// close to its last loud sample.
						buffer.discard(256);
						flushCapture();
					}
				}
			} else if (Math.abs(data[i]) > 4095) {
				capturing = true;
				buffer.append(data[i]);
			}
		}
	}

	private void readLoop() {
		Logger2.debug("read thread[%d] start...", new Object[] { 
				Long.valueOf(Thread.currentThread().getId()) });
		short[] data = new short[512];
		while (running)
		{
			int count = recorder.read(data, 0, data.length);
			if (detecting)
			{
				detectSignal(data, count);
				// Another thread can clear detecting during detectSignal. Flushing here queues the
				// partial burst right away.
				if (!detecting)
				{
					flushCapture();
				}
			}
			else if (capturing)
			{
				flushCapture();
			}
			if (logLevels)
			{
				collectLevels(data);
			}
			if (listener != null)
			{
				listener.onRead(data, count);
			}
		}
		Logger2.debug("read thread[%d] finish.", new Object[] { 
				Long.valueOf(Thread.currentThread().getId()) });
	}

	private void flushCapture() {
		// Bursts of 512 samples or fewer are dropped. Either way the capture state is reset for
		// the next burst.
		if (buffer.size() > 512) {
			short[] raw = buffer.toArray();
			try {
				this.captured.put(raw);
			} catch (InterruptedException e) {
			}
		}
		capturing = false;
		silenceCount = 0;
		buffer.clear();
	}

	public void open() {
		if (this.recorder != null) {
			throw new RuntimeException("AudioReader should not be opened twice.");
		}
		// 44100 Hz, mono 16-bit PCM.
		int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		this.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
				44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
		try {
			// A failure to start releases the recorder so open() can be retried.
			this.recorder.startRecording();
		} catch (RuntimeException e) {
			this.recorder.release();
			this.recorder = null;
			throw e;
		}
		// On any state but recording the recorder is released, so open() can be called again.
		if (this.recorder.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
			this.recorder.release();
			this.recorder = null;
			throw new RuntimeException("AudioReader cannot startRecording.");
		}
		running = true;
		readerThread = new Thread() {
			@Override
			public void run()
			{
				readLoop();
			}
		};
		readerThread.start();
		Logger2.debug("==== reader open [thread:%d]====",
				new Object[] { Long.valueOf(readerThread.getId()) });
	}

	public void setDetecting(boolean detecting) {
		this.detecting = detecting;
	}

	public short[] read(int timeout) {
		// Returns null on timeout or interrupt.
		short[] data = null;
		try {
			data = captured.poll(timeout, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
		}
		return data;
	}

	public void close() {
		if (this.recorder != null)
		{
			// The order matters. The empty marker wakes a read() blocked in poll, and join waits
			// for readLoop to stop before the recorder it reads from is stopped and released.
			this.running = false;
			try {
				this.captured.put(new short[0]);
			} catch (InterruptedException e) {
			}
			try {
				readerThread.join();
			} catch (InterruptedException e) {
			}

			recorder.stop();
			recorder.release();
			this.recorder = null;

			Logger2.debug("==== reader close [thread:%d]====", new Object[] { 
					Long.valueOf(readerThread.getId()) });
		}
	}

	public void clear()
	{
		// Only queued bursts are dropped. A burst still being collected is kept.
		this.captured.clear();
	}
}
