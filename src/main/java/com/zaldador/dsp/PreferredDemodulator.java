package com.zaldador.dsp;

/**
 * The demodulator tried first: it measures each whole 73-sample symbol on bins 3 and 6 of a
 * 73-point DFT ("3v6", matching ToneModulator), which uses all the symbol's energy. FrameDecoder
 * keeps a PreferredDemodulator in first place when it reorders its demodulators.
 */
public class PreferredDemodulator extends Demodulator {

	@Override
	public String getName() {
		return "3v6";
	}

	@Override
	protected double[] measure(short[] samples, int offset) {
		return new double[]{Dft.transformWindow(samples, offset, 3).magnitude(),
				Dft.transformWindow(samples, offset, 6).magnitude()};
	}
}
