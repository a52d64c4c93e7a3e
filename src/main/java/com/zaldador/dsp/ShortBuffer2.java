/*
 * Growable array of 16-bit samples. count marks the used prefix. Growth reallocates to twice the
 * needed size and copies the used part. The mutating methods and toArray() are synchronized, so a
 * reader thread and a caller can share one buffer.
 */
package com.zaldador.dsp;

public class ShortBuffer2 {
	private short[] data;
	private int count;

	public ShortBuffer2() {
		this.data = new short[32];
	}

	/**
	 * Size 0 is allowed. The first append then grows the array to 2.
	 */
	public ShortBuffer2(int allocateSize) {
		if (allocateSize >= 0) {
			this.data = new short[allocateSize];
		} else {
			throw new IllegalArgumentException("size < 0");
		}
	}

	private void ensureCapacity(int sizeIncrement) {
		if (count + sizeIncrement <= data.length) {
			return;
		}
		// For example, count 32 plus 1 gives a new capacity of 66.
		short[] newData = new short[(count + sizeIncrement) * 2];
		System.arraycopy(data, 0, newData, 0, count);
		data = newData;
	}

	public synchronized void clear() {
		count = 0;
	}

	public synchronized void discard(int discardCount) {
		// Drops samples from the end and stops at 0. For example, discarding 300 from 200 leaves
		// 0.
		count = Math.max(count - discardCount, 0);
	}

	public synchronized void append(short value) {
		if (count == data.length) {
			ensureCapacity(1);
		}
		data[count++] = value;
	}

	public synchronized void append(short[] values) {
		append(values, 0, values.length);
	}

	public synchronized void append(short[] values, int offset, int length) {
		// (offset | length) < 0 is true if either value is negative.
		if (((offset | length) < 0) || (offset > values.length) || (values.length - offset < length)) {
			throw new ArrayIndexOutOfBoundsException();
		} else if (length == 0) {
			return;
		}
		ensureCapacity(length);
		System.arraycopy(values, offset, this.data, this.count, length);
		this.count += length;
	}

	public int size() {
		return this.count;
	}
	
	public synchronized short[] toArray() {
		//作为数组返回
		short[] values = new short[count];
		// Copies only the used prefix. Spare capacity is not included.
		System.arraycopy(this.data, 0, values, 0, count);
		return values;
	}
}
