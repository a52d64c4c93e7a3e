/*
 * Runs a half-duplex audio link over the phone's speaker and microphone. open() raises the music
 * volume and starts the writer and reader threads. Each exchange runs beginExchange(), then
 * transmit() to modulate bytes and play them, then readFrame() to wait for a captured burst and
 * decode it, then endExchange(). The synchronized methods share the opened and busy flags. Bit 0
 * of the constructor flags turns on test mode. In test mode, testOn() and testOff() bracket a
 * SignalTest that collects raw reply samples and is handed to the ProtocolSession reporter.
 */
package com.zaldador.audio;

import android.content.Context;
import android.media.AudioManager;

import com.zaldador.dsp.ByteUtils;
import com.zaldador.log.Logger2;
import com.zaldador.session.ProtocolSession;
import com.zaldador.session.SignalTest;

public class AudioService {
	protected boolean opened;
	/**
	 * Set by beginExchange and cleared only by endExchange, both synchronized, so only one
	 * exchange runs at a time.
	 */
	protected boolean busy;
	protected static int timeoutMs = 2000;
	protected boolean testMode;
	protected RecordReader reader;
	protected AudioWriter writer;
	protected Modulator modulator;
	protected FrameDecoder decoder;
	/**
	 * Created only when test mode is on and null otherwise, which is why each use of it sits
	 * behind a testMode check.
	 */
	protected ProtocolSession reporter;
	/**
	 * Non-null only between testOn and testOff.
	 */
	protected SignalTest testCase;
	protected Context context;

	public AudioService(Context context)
	{
		// Passes flags 0, so test mode stays off and reporter stays null.
		this(context, 0, null, null);
	}

	public AudioService(Context context, int flags, String deviceId, String simId)
	{
		this.context = context;
		this.writer = new TrackWriter();
		this.reader = new RecordReader();
		this.modulator = new ToneModulator();
		this.decoder = new FrameDecoder();

		// Only bit 0 is read here. For example, 0x3 enables test mode and 0x2 does not.
		if ((flags & 0x1) != 0)
		{
			this.testMode = true;
			this.reporter = new ProtocolSession(deviceId, simId, this.modulator.getName(), context);
		}
	}

	private void maximizeVolume()
	{
		// Music is the stream the writer plays on.
		AudioManager audioService = (AudioManager)this.context.getSystemService(Context.AUDIO_SERVICE);
		audioService.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
		int maxVolume = audioService.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		if (maxVolume != audioService.getStreamVolume(AudioManager.STREAM_MUSIC)) {
			audioService.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
		}
		// The volume is read back rather than assumed from setStreamVolume, so ready is only set
		// if the system actually kept the maximum.
		if ((isTestMode()) && (maxVolume == audioService.getStreamVolume(AudioManager.STREAM_MUSIC)))
		{
			this.reporter.ready = true;
		}
	}

	public synchronized void open() {
		if (this.opened) {
			throw new RuntimeException("AudioService should not be opened twice.");
		}
		Logger2.info("==== device open ====");

		maximizeVolume();
		writer.open();
		reader.open();
		// Set only after both writer and reader opened without throwing, so a failed open leaves
		// the service reported as closed.
		opened = true;
	}

	/**
	 * Must be paired with testOff; a second testOn without testOff throws.
	 */
	protected void testOn(byte service)
	{
		if (testMode)
		{
			Logger2.verbose("test on");
			if (testCase != null) {
				throw new RuntimeException("testObject != null, remember calling testOff()!");
			}

			testCase = new SignalTest(service);
		}
	}

	protected void checkLength(int actualLength, int expectedLengthMin)
			throws ProtocolException {
		// An equal length passes. For example, actual 3 with a minimum of 4 throws -302.
		if (actualLength < expectedLengthMin) {
			throw new ProtocolException(-302, String.format("error len: %d, at least len: %d", new Object[] {
					Integer.valueOf(actualLength), Integer.valueOf(expectedLengthMin) }));
		}
	}

	protected void transmit(byte[] data) {
		transmitRange(data, 0, data.length);
	}

	protected void transmitRange(byte[] data, int offset, int count) {
		Logger2.info("---> : %s", new Object[] { 
				ByteUtils.toHex(data, offset, count, " ")});
		short[] modData = modulator.modulate(data, offset, count);
		// With TrackWriter this call blocks until the writer thread has played the samples, so a
		// reply is read only after sending ends.
		writer.write(modData);
	}

	protected byte[] readFrame(int timeout) throws ProtocolException {
		// RecordReader returns null when its poll times out and an empty array once close() has
		// queued its wake-up marker. That is why the two cases map to -301 and -303.
		short[] data = reader.read(timeout);
		if (data == null) {
			throw new ProtocolException(-301, "timeout");
		}
		if (data.length == 0)
		{
			throw new ProtocolException(-303, "cancel");
		}
		if ((isTestMode()) && (testCase != null))
		{
			// Samples are stored before decoding, so a burst that fails to decode is still kept in
			// the test record.
			this.testCase.samples.add(data);
		}
		byte[] frameData = decoder.decode(data);
		if (frameData == null)
		{
			throw new ProtocolException(-303, "read failed: unknown audioData");
		}
		return frameData;
	}
	
	public synchronized void close() {
		// Closing twice is a no-op. The busy flag is left as it is.
		if (this.opened) {
			writer.close();
			reader.close();

			opened = false;
			Logger2.info("==== device close ====");
		}
	}

	public boolean isOpen() {
		return opened;
	}
	public boolean isTestMode() {
		return testMode;
	}
	protected synchronized void beginExchange()
			throws ProtocolException {
		if (!opened) {
			throw new ProtocolException(-201, "device not open");
		}
		{
			if (busy) {
				throw new ProtocolException(-202, "busy");
			}
			busy = true;
		}

		// Clearing drops bursts captured before this exchange, so an old burst is not taken as the
		// reply.
		reader.clear();
		reader.setDetecting(true);
		// Logs a method name taken from the call stack as a section header.
		Logger2.info("==== " + Thread.currentThread().getStackTrace()[3].getMethodName() + " ====");
	}

	protected synchronized void endExchange() {
		busy = false;
		// Turning detection off makes the reader thread flush any burst it is still collecting.
		reader.setDetecting(false);
	}

	protected void testOff() {
		if (testMode)
		{
			Logger2.verbose("test off");
			if (testCase == null) {
				throw new java.lang.NullPointerException("testObject == null, remember calling testOn()!");
			}

			// Gives the finished test to the reporter, then clears it so the next testOn is
			// allowed.
			this.reporter.route(testCase);
			this.testCase = null;
		}
	}

	/**
	 * Needs an active test started by testOn.
	 */
	protected void markTestDone() {
		if (testMode) {
			if (testCase == null) {
				throw new java.lang.NullPointerException("testObject == null, remember calling testOn()!");
			}
			// Only flags the test as done. testOff is still needed to route it and allow a new
			// test.
			testCase.done = true;
		}
	}
}
