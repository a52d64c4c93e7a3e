/*
 * Precomputes a 24-point sine and cosine table for transform24. Entry k holds sin and cos of
 * 2πk/24 for every k from 0 to 46, since steps 1 and 2 fill each index. That covers n × step for
 * steps 1 and 2 over 24 samples.
 */
package com.zaldador.dsp;

public class SinCosTable24 {
	private static int points = 24;
	private static int firstStep = 1;
	private static int secondStep = 2;
	private static int tableLength = (points - 1) * secondStep + 1;
	private static double[] sineTable = new double[tableLength];
	private static double[] cosineTable = new double[tableLength];

	static {
		for (int i = 0; i < points; i++)
		{
			double angle = 2 * Math.PI * i;
			double sine1 = Math.sin(firstStep * angle / points);
			double sine2 = Math.sin(secondStep * angle / points);
			double cosine1 = Math.cos(firstStep * angle / points);
			double cosine2 = Math.cos(secondStep * angle / points);
			sineTable[firstStep * i] = sine1;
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
