package com.zaldador.dsp;

import java.util.List;

/**
 * Byte helpers for frames: hex dumps, list to array, and the frame checksum.
 */
public final class ByteUtils {
	private ByteUtils() {
	}

	/**
	 * Upper-case hex of count bytes from offset, two digits each, joined by separator, e.g.
	 * {0x01, (byte)0xA0} with " " gives "01 A0".
	 */
	public static String toHex(byte[] data, int offset, int count, String separator) {
		if (data == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(count * 3);
		for (int i = offset; i < offset + count && i < data.length; i++) {
			if (i > offset && separator != null) {
				sb.append(separator);
			}
			sb.append(Character.toUpperCase(Character.forDigit((data[i] >> 4) & 0xF, 16)));
			sb.append(Character.toUpperCase(Character.forDigit(data[i] & 0xF, 16)));
		}
		return sb.toString();
	}

	public static String toHex(byte[] data, String separator) {
		return toHex(data, 0, data == null ? 0 : data.length, separator);
	}

	public static byte[] toByteArray(List<Byte> list) {
		byte[] bytes = new byte[list.size()];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = list.get(i);
		}
		return bytes;
	}

	/**
	 * The frame checksum: the sum of count bytes from offset, modulo 256. For example
	 * {0x04, 0x01, 0x00, 0x00, 0x30, 0x39} gives 0x6E.
	 */
	public static byte checksum(byte[] data, int offset, int count) {
		int sum = 0;
		for (int i = offset; i < offset + count; i++) {
			sum += data[i] & 0xFF;
		}
		return (byte) sum;
	}
}
