/*
 * Receives ru01 reader events: status, reader id, tag reads with RSSI, and unplug.
 */
package com.zaldador.ru01;

public interface ZaldaDorAdapter {
    void onTagId(String tagid);
    void onTagRead(byte[] epc, double rssi);
    void onPlugout();
    void onStatus(ZaldaDorStatus status);
}
