package com.zaldador.audio;

/**
 * A failed exchange with the reader. The code tells what went wrong: -201 device not open,
 * -202 busy, -203 reply noask, -205 battery low, -301 timeout, -302 bad reply (length, command),
 * -303 cancelled or undecodable reply.
 */
public class ProtocolException extends Exception {
	private final int code;
	private final String description;

	public ProtocolException(int code, String description) {
		super(description + " (" + code + ")");
		this.code = code;
		this.description = description;
	}

	public int getCode() {
		return code;
	}

	public String getDescription() {
		return description;
	}
}
