package com.torsatro.qcfx.sdk.data.entity;

/**
 * The pay page's result: status "2" paid, "3" failed, anything else cancelled.
 */
public class PayResultEntity {
    public String status;

    public String getStatus() { return status; }
}
