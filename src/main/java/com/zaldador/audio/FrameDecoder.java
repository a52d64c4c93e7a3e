/*
 * Turns one captured audio burst into one verified frame of bytes. decode() tries each demodulator
 * in list order, and each returns zero or more bit lists. Each list is aligned to 11-bit frames of
 * start 0, eight data bits least significant first, then two 1 stop bits, and packed into bytes
 * that the checksum verifier must accept. The first demodulator whose frames all verify wins. Its
 * last frame is returned and passed to the listener, and the list is reordered so the winner is
 * tried sooner next time.
 */
package com.zaldador.audio;

import com.zaldador.checksum.ChecksumVerifier;
import com.zaldador.dsp.ByteUtils;
import com.zaldador.dsp.Demodulator;
import com.zaldador.dsp.FrameRegistry;
import com.zaldador.dsp.PreferredDemodulator;
import com.zaldador.log.Logger2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FrameDecoder {
	public interface FrameListener {
		void onFrame(byte[] data);
	}

	/**
	 * List order is try order. decode() reorders it after each success.
	 */
	private List<Demodulator> demodulators = new ArrayList();
	private ChecksumVerifier checksum;
	private FrameListener listener;

	/**
	 * Starts with the preferred 3v6 demodulator, then the 1v2 one, and checks frames against the
	 * checks registered in FrameRegistry.
	 */
	public FrameDecoder() {
		addDemodulator(new PreferredDemodulator());
		addDemodulator(new Demodulator());
		setChecksum(new FrameRegistry());
	}

	/**
	 * Aligns a bit stream to 11-bit frames by scoring offsets 0 to 11 on how many start and stop
	 * bits land where expected, then trims the stream to the best offset.
	 */
	private byte[] extractBytes(List<Boolean> bits)
	{
		{
			int lastOffset = 0;
			int mostMatch = 0;
			for (int offset = 0; offset <= 10 + 1; offset++)
			{
				int matchCount = 0;
				for (int i = 0; i < (bits.size() - offset) / 11; i++)
				{
					if (bits.get(offset + i * 11) == false)    // start bit
						++matchCount;
					if (bits.get(offset + i * 11 + 9) == true) // first stop bit
						++matchCount;
					if (bits.get(offset + i * 11 + 10) == true)// second stop bit
						++matchCount;
				}
				// The comparison is strict, so a tie keeps the smaller offset. A stream with no
				// matches stays at offset 0.
				if (matchCount > mostMatch)
				{
					mostMatch = matchCount;
					lastOffset = offset;
				}
			}
			// Offset 10 means the first 10 bits are a frame whose start bit was lost. Adding one 0
			// in front restores it instead of dropping those bits. Any other offset drops its
			// leading bits, and offset 11 drops one whole frame.
			if (lastOffset == 10)
				bits.add(0, Boolean.valueOf(false));
			else
				for (int i = 0; i < lastOffset; i++)
					bits.remove(0);
		}
		// Leftover bits short of a full frame are ignored. For example, 25 bits yield 2 bytes.
		int frameCount = bits.size() / 11;
		List buffer = new ArrayList(frameCount);
		for (int index = 0; index < frameCount; index++)
		{
			byte value = 0; // 一个字节
			for (int i = 0; i < 8; i++)
			{
				// Frame bit i+1 is data bit i, least significant first. For example, data bits
				// 1,0,1,0,0,0,0,0 give 0x05.
				if (bits.get(index * 11 + i + 1))
				{
					value = (byte)(value | 1 << i);
				}
			}
			buffer.add(Byte.valueOf(value));
		}
		byte[] frameData = ByteUtils.toByteArray(buffer);
		return frameData;
	}

	public void addDemodulator(Demodulator demodulator) {
		this.demodulators.add(demodulator);
	}

	public void setChecksum(ChecksumVerifier verifier) {
		this.checksum = verifier;
	}

	/**
	 * Returns null when no demodulator produces at least one frame with every frame verified.
	 */
	public byte[] decode(short[] samples) {
		Demodulator chosenDemodulator = null;
		List<byte[]> frames = null;

		{
			Iterator<Demodulator> itor = this.demodulators.iterator();
			while (itor.hasNext())
			{
				Demodulator demodulator = itor.next();
				List<List<Boolean>> allBits = demodulator.demodulate(samples);
				// A demodulator that finds nothing is skipped without resetting frames. Only the
				// chosen demodulator's frames are read later.
				if (allBits.size() == 0)
				{
					continue;
				}
				frames = new ArrayList();
				for (List<Boolean> bits : allBits)
				{
					byte[] frameData = extractBytes(bits);
					// Any nonzero result is a failure. Stopping at the first bad frame leaves
					// frames shorter than allBits, which rejects this demodulator below.
					if (checksum.verify(frameData) != 0)
					{
						Logger2.warn("<--- : %s[%s]", new Object[] {
								ByteUtils.toHex(frameData, " "), 
								demodulator.getName() });
						break;
					}
					Logger2.info("<--- : %s[%s]", new Object[] {
							ByteUtils.toHex(frameData, " "), demodulator.getName() });
					frames.add(frameData);
				}
				if (frames.size() != allBits.size()) {
					continue;
				}
				chosenDemodulator = demodulator;
				if (this.listener != null)
					this.listener.onFrame(frames.get(frames.size() - 1));
				break; 
			}
		}
		
		if (chosenDemodulator == null)
		{
			return null;
		}

		// Move the successful demodulator to the front, keeping a preferred one in first place
		int chosenIndex = this.demodulators.indexOf(chosenDemodulator);
		if (chosenIndex != 0)
		{
			Demodulator oldChosen = this.demodulators.get(0);
			if ((oldChosen instanceof PreferredDemodulator))
			{
				if (chosenIndex != 1)
				{
					Demodulator preferred = this.demodulators.get(1);
					this.demodulators.set(1, chosenDemodulator);
					this.demodulators.set(chosenIndex, preferred);
					Logger2.debug("change demodulator order: %s <-> %s", new Object[] { preferred.getName(), chosenDemodulator.getName() });
				}
			}
			else
			{
				this.demodulators.set(0, chosenDemodulator);
				this.demodulators.set(chosenIndex, oldChosen);
				Logger2.debug("change demudulator order: %s <-> %s", new Object[] { oldChosen.getName(), chosenDemodulator.getName() });
			}
		}
		
		byte[] frameData = frames.get(frames.size() - 1);
		return frameData;
	}
}
