package com.zaldador.session;

import java.util.ArrayList;
import java.util.List;

/**
 * The record of one test-mode exchange: the service (command) byte it ran, the audio captures read
 * during it, and whether it completed. ProtocolSession files it by type.
 */
public class SignalTest {
	public final byte type;
	public final long startTime;
	public final List<short[]> samples = new ArrayList<short[]>();
	public boolean done;

	public SignalTest(byte service) {
		this.type = service;
		this.startTime = System.currentTimeMillis();
	}
}
