package com.zaldador.audio;

/**
 * An audio device (AudioTrack or AudioRecord) could not be set up or used.
 */
public class AudioException extends RuntimeException {
	public AudioException(String message) {
		super(message);
	}
}
