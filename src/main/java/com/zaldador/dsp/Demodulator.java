package com.zaldador.dsp;

import java.util.ArrayList;
import java.util.List;

/**
 * Recovers bits from a capture of the reader's tone signal, the same scheme ToneModulator sends:
 * each bit is one 73-sample symbol (three 24-sample tone periods and a zero sample at 44100 Hz),
 * the low tone (a 0) on bin 3 of a 73-point DFT and bin 1 of a 24-point DFT, the high tone (a 1)
 * on bins 6 and 2. A frame is a run of 1s (idle), then bytes as start bit 0, 8 data bits LSB first,
 * two stop bits 1.
 * <p>
 * This base class measures each symbol with a 24-point DFT over its middle tone period ("1v2");
 * PreferredDemodulator measures the whole 73-sample symbol ("3v6"). Symbol timing is found by
 * trying every start offset within one symbol and keeping the one whose symbols tell the two tones
 * apart best.
 */
public class Demodulator {
	public static final int SYMBOL_LENGTH = 73;
	/** Inside a frame at most 10 ones follow each other (0xFF and its stop bits); more is idle. */
	private static final int IDLE_RUN = 12;
	/** A symbol carrying less than this part of the capture's strongest symbol ends the signal. */
	private static final double MIN_LEVEL = 0.05;

	public Demodulator() {
	}

	public String getName() {
		return "1v2";
	}

	/**
	 * Magnitudes {low tone, high tone} of the symbol starting at offset; offset + 73 must not pass
	 * the end of samples.
	 */
	protected double[] measure(short[] samples, int offset) {
		short[] period = new short[24];
		System.arraycopy(samples, offset + 24, period, 0, 24);
		return new double[]{Dft.transform24(period, 1).magnitude(), Dft.transform24(period, 2).magnitude()};
	}

	/**
	 * One bit list per frame found, each starting at a start bit; empty when the capture holds no
	 * frame.
	 */
	public List<List<Boolean>> demodulate(short[] samples) {
		List<List<Boolean>> frames = new ArrayList<List<Boolean>>();
		if (samples == null || samples.length < SYMBOL_LENGTH * 11) {
			return frames;
		}
		int symbols = 0;
		int bestOffset = 0;
		double bestScore = -1;
		double[][] bestLevels = null;
		for (int offset = 0; offset < SYMBOL_LENGTH; offset++) {
			symbols = (samples.length - offset) / SYMBOL_LENGTH;
			double[][] levels = new double[symbols][];
			double score = 0;
			for (int s = 0; s < symbols; s++) {
				levels[s] = measure(samples, offset + s * SYMBOL_LENGTH);
				score += Math.abs(levels[s][1] - levels[s][0]);
			}
			score /= Math.max(symbols, 1);
			if (score > bestScore) {
				bestScore = score;
				bestOffset = offset;
				bestLevels = levels;
			}
		}
		if (bestLevels == null) {
			return frames;
		}
		symbols = bestLevels.length;
		double peak = 0;
		for (double[] level : bestLevels) {
			peak = Math.max(peak, level[0] + level[1]);
		}
		if (peak <= 0) {
			return frames;
		}
		List<Boolean> bits = new ArrayList<Boolean>(symbols);
		for (int s = 0; s < symbols; s++) {
			double[] level = bestLevels[s];
			if (level[0] + level[1] < peak * MIN_LEVEL) {
				break;
			}
			bits.add(Boolean.valueOf(level[1] > level[0]));
		}
		splitFrames(bits, frames);
		return frames;
	}

	/**
	 * Cuts the bit stream at idle runs of ones: a frame starts at the first 0 after idle and ends
	 * once IDLE_RUN ones follow each other, or with the capture (the trailing ones are left on;
	 * they are fewer than one 11-bit group beyond the last stop bits and get dropped when bytes
	 * are packed).
	 */
	private static void splitFrames(List<Boolean> bits, List<List<Boolean>> frames) {
		int start = -1;
		int ones = 0;
		for (int i = 0; i < bits.size(); i++) {
			boolean bit = bits.get(i).booleanValue();
			if (start < 0) {
				if (!bit) {
					start = i;
					ones = 0;
				}
				continue;
			}
			ones = bit ? ones + 1 : 0;
			if (ones >= IDLE_RUN) {
				addFrame(bits, start, i + 1, frames);
				start = -1;
				ones = 0;
			}
		}
		if (start >= 0) {
			// The capture ends in a frame: the line then idles at 1, which gives the last byte the
			// stop bits a cut-short final symbol lost.
			List<Boolean> tail = new ArrayList<Boolean>(bits.subList(start, bits.size()));
			tail.add(Boolean.TRUE);
			tail.add(Boolean.TRUE);
			addFrame(tail, 0, tail.size(), frames);
		}
	}

	private static void addFrame(List<Boolean> bits, int from, int to, List<List<Boolean>> frames) {
		if (to - from >= 11) {
			frames.add(new ArrayList<Boolean>(bits.subList(from, to)));
		}
	}
}
