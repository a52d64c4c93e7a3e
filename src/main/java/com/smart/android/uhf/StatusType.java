package com.smart.android.uhf;

/**
 * Reader state passed to ZaldaDorListener.onStatusChanged: a device is being detected, it was
 * recognized, it was not recognized, or it was unplugged.
 */
public enum StatusType {
    DETECTING,
    CONNECTED,
    UNRECOGNIZED,
    DISCONNECTED
}
