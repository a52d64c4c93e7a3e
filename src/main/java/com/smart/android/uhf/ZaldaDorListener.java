/*
 * Callbacks that CodeBindHelper invokes for readiness, errors, status changes, connection, tag
 * inventory, disconnection and a change of connect type.
 */
package com.smart.android.uhf;

public interface ZaldaDorListener {
    void onReady();//UHF初始化成功

    void onError(int errCode, String message);//服务回调

    void onStatusChanged(StatusType status);//服务回调

    void onConnected(String tagId);//UHF连接

    void onInventory(byte[] bytes, double time, String EPC);//UHF标签回调

    void onDisconnected();//UHF断开

    void onConnectTypeChanged(int type);
}
