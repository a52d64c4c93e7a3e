package com.zaldador.rh06;

/**
 * Reader state reported to ZaldaDorAdapter.onStatus: detecting after plug-in, recognized (the tag
 * id follows), not recognized, unplugged.
 */
public enum ZaldaDorStatus {
    ijsDetecting,
    ijsRecognized,
    ijsUnRecognized,
    ijsPlugout
}
