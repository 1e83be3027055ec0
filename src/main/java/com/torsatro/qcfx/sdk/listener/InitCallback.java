package com.torsatro.qcfx.sdk.listener;

/**
 * Runs once the init data has arrived.
 */
public interface InitCallback {
    void run();
}
