package com.zaldador.dsp;

import com.zaldador.checksum.ChecksumVerifier;

import java.util.ArrayList;
import java.util.List;

/**
 * The checks every decoded frame must pass, registered by the reader in use (e.g. Rh06Reader
 * registers its ResponseFrame parser, ChecksumFilter and LengthFilter). One check of each class is
 * kept, in registration order; registering a class again replaces the earlier one.
 * <p>
 * A FrameRegistry is itself a verifier: it runs the registered checks in order and gives the first
 * error, 0 when all pass (with nothing registered every frame passes). FrameDecoder uses one as
 * its checksum. Registering a FrameRegistry adds no check of its own: it stands for this chain and
 * is skipped when the chain runs.
 */
public class FrameRegistry implements ChecksumVerifier {
	private static final List<ChecksumVerifier> checks = new ArrayList<ChecksumVerifier>();

	public static void register(ChecksumVerifier check) {
		if (check == null) {
			return;
		}
		synchronized (checks) {
			for (int i = 0; i < checks.size(); i++) {
				if (checks.get(i).getClass() == check.getClass()) {
					checks.set(i, check);
					return;
				}
			}
			checks.add(check);
		}
	}

	public static void unregisterAll() {
		synchronized (checks) {
			checks.clear();
		}
	}

	@Override
	public int verify(byte[] frame) {
		List<ChecksumVerifier> snapshot;
		synchronized (checks) {
			snapshot = new ArrayList<ChecksumVerifier>(checks);
		}
		for (ChecksumVerifier check : snapshot) {
			if (check instanceof FrameRegistry) {
				continue;
			}
			int err;
			// A parser fills its own fields while checking, so one parser instance checks one
			// frame at a time.
			synchronized (check) {
				err = check.verify(frame);
			}
			if (err != 0) {
				return err;
			}
		}
		return 0;
	}
}
