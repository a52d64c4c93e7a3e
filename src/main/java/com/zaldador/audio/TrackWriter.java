/*
 * Streams audio from a dedicated thread that keeps the track fed. When pending holds samples it
 * plays them in 512-sample chunks under the lock, and otherwise it writes 512 zero samples.
 * writeSamples() sets pending and waits on the lock until the thread notifies that the buffer is
 * done. close() clears open, joins the thread and then releases the track.
 */
package com.zaldador.audio;

import com.zaldador.log.Logger2;

public class TrackWriter extends AudioWriter {
	private boolean open;
	private final Object lock = new Object();
	private short[] pending;
	private Thread writerThread;
	private final short[] silence = new short[512]; // 静音数据，几乎是一个零包
	private AudioWriter.WriteListener listener;

	private void writeLoop() {
		Logger2.debug("write thread[%d] start...", new Object[] { Long.valueOf(Thread.currentThread().getId()) });
		this.track.play();
		for (;;)
		{
			synchronized (this.lock)
			{
				if (this.pending != null)
				{
					// 外层循环会被limit，保证每次修改open不会长时间等待
					for (int offset = 0; offset < this.pending.length; offset += 512)
					{
						// The chunk length is the smaller of 512 and what is left. For example,
						// 1000 samples play as 512 then 488.
						track.write(this.pending, offset, this.pending.length - offset >= 512 ? 512 : this.pending.length - offset);
						if (listener != null) {
							listener.onWrite(this.pending, offset,
									this.pending.length - offset < 512 ? this.pending.length
											- offset : 512);
						}
						// Checking open after each chunk lets close() cut a long buffer short.
						if (!open) {
							break;
						}

					}
					this.pending = null;
					// Wakes the writeSamples() call that is waiting on this buffer.
					lock.notify();
				}
				if (!open) {
					break;
				}
			}
			// Written outside the lock, so writeSamples() can hand over new data between silence
			// chunks.
			track.write(this.silence, 0, this.silence.length);
			if (listener != null) {
				listener.onWrite(this.silence, 0, this.silence.length);
			}
		}
		track.stop();
		Logger2.debug("write thread[%d] finish.", new Object[] {
				Long.valueOf(Thread.currentThread().getId()) });
	}

	@Override
	public void open() {
		super.open();
		open = true;
		writerThread = new Thread() {
			@Override
			public void run() {
				writeLoop();
			}
		};
		writerThread.start();
		Logger2.debug("==== writer open [thread:%d]====",
				new Object[] { Long.valueOf(writerThread.getId()) });
	}

	@Override
	protected void writeSamples(short[] data) {
		synchronized (this.lock)
		{
			if (!open) {
				throw new AudioException("write() called on closing state.");
			}
			pending = data;
			try {
				// wait() releases the lock so the writer thread can take the buffer. The open
				// check afterwards reports a buffer cut short by close().
				lock.wait();
			} catch (InterruptedException e) {
			}
			if (!open) {
				throw new AudioException("write() called on closing state.");
			}
		}
	}

	@Override
	public void close() {
		open = false;
		try {
			// Joining before super.close() keeps the track from being released while the thread
			// still writes to it.
			writerThread.join();
		} catch (InterruptedException e) {
		}
		super.close();
		Logger2.debug("==== writer close [thread:%d]====",
				new Object[] { Long.valueOf(writerThread.getId()) });
	}
}
