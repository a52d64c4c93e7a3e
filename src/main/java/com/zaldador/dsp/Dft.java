/*
 * Computes one frequency bin of a DFT by correlating samples with precomputed cosine and sine
 * tables. With step k over N samples it sums f(n)·cos(2πkn/N) and -f(n)·sin(2πkn/N). magnitude()
 * then gives that tone's strength. transform and transformWindow use the 73-point table, and
 * transform24 uses the 24-point table.
 */
package com.zaldador.dsp;

//  直接按DFT定义实现的版本。不过当这个DFT只计算一个频率时，就等同于一个数字滤波器。
public class Dft {
	public static class Complex
	{
		public float real;
		public float imag;
		public Complex(float r, float i)
		{
			real = r;
			imag = i;
		}
		public double magnitude()
		{
			return Math.sqrt(real * real + imag * imag);
		}
		public Complex add(float r, float i)
		{
			real += r;
			imag += i;
			return this;
		}
	}
    /**
     * n × step must stay inside the 433-entry table. Step 3 or 6 over at most 73 samples does.
     */
    public static Complex transform(short[] data, int step)
    {
    	// 输入数据块长度N，与SinCos表的点数相同
    	// 0 <= k < N。 现在就计算这一个频率点的值
    	// F(k) = Σ f(n) * W^kn
    	// W = e^(-j*2*Pi/N)
    	Complex result = new Complex(0, 0);
    	for (int n = 0; n < data.length; n++)
    	{
    		int index = n * step;
    		// e^(-j*2*Pi) = cos(2*Pi) - j*sin(2*Pi)
    		result.add((float)(data[n] * SinCosTable73.cosine(index)), 
    				   (float)((-SinCosTable73.sine(index)) * data[n]));
    	}
    	return result;
    }
    /**
     * Reads data[offset] through data[offset + 72], so offset + 73 must not exceed data.length.
     */
    public static Complex transformWindow(short[] data, int offset, int step)
    {
    	// 输入的数据源较长，用窗口来取数据 
    	Complex result = new Complex(0, 0);
    	for (int n = 0; n < 73; n++)
    	{
    		int index = n * step;
    		result.add((float)(SinCosTable73.cosine(index) * data[n + offset]), 
    				   (float)((-SinCosTable73.sine(index)) * data[n + offset]));
    	}
    	return result;
    }
    
    /**
     * For example, step 1 over lowTone's 24 samples gives a magnitude of about 12 × 32767 =
     * 393204. The same step over highTone gives about zero.
     */
    public static Complex transform24(short[] data, int step)
    {
    	Complex result = new Complex(0, 0);
    	for (int n = 0; n < data.length; n++)
    	{
    		int index = n * step;
    		result.add((float)(SinCosTable24.cosine(index) * data[n]),
    				   (float)((-SinCosTable24.sine(index)) * data[n]));
    	}
    	return result;
    }
}
