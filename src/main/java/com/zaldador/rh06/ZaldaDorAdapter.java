package com.zaldador.rh06;

/**
 * Callbacks run on the looper of the thread that built ZaldaDorService.
 */
public interface ZaldaDorAdapter {
    void onTagId(String tagid);
    void onPlugout();
    void onStatus(ZaldaDorStatus status);
}
