/*
 * Precomputes a 73-point sine and cosine table for the 73-sample DFT. Entry k holds sin and cos of
 * 2πk/73 for multiples of 3 up to 216 and multiples of 6 up to 432. Other entries stay 0, so only
 * steps 3 and 6 read filled values.
 */
package com.zaldador.dsp;

public final class SinCosTable73{
	private static int points = 73;
	private static int firstStep = 3;
	private static int secondStep = 6;
	private static int tableLength = (points - 1) * secondStep + 1;
	private static double[] sineTable = new double[tableLength];
	private static double[] cosineTable = new double[tableLength];

	static {
		for (int i = 0; i < points; i++)
		{
			double angle = 2 * Math.PI * i; // 一周的2π角度
			double sine1 = Math.sin(firstStep * angle / points);
			double sine2 = Math.sin(secondStep * angle / points);
			double cosine1 = Math.cos(firstStep * angle / points);
			double cosine2 = Math.cos(secondStep * angle / points);
			sineTable[firstStep * i] = sine1;
			// Index 6i also equals 3·(2i), and both writes store the same value, so the order does
			// not matter.
			sineTable[secondStep * i] = sine2;
			cosineTable[firstStep * i] = cosine1;
			cosineTable[secondStep * i] = cosine2;
		}
	}

	public static double sine(int i) {
		return sineTable[i];
	}

	public static double cosine(int i) {
		return cosineTable[i];
	}
}
