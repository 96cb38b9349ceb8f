package com.lorratia.cjson;

/** What PickPack and its peripheral report to the app. */
public interface PickPackResult {
    /** A message under a StringTaskRunnable code: 0 connecting, 1 failed, 2 authed, 3 status, 4 client gone, 5 connecting status, 6 ready, 7 error. */
    void onResult(int code, String text);

    void onConnectionState(String address, String state);

    void onPeripheralConnected(String address, String name);

    void onPeripheralEvent(String peripheralId, PickPack.PeripheralEventType type);
}
