package com.torsatro.qcfx.common.result;

/**
 * What the game is told of a payment, with a message unless it succeeded.
 */
public class PayResult {
    public enum Type { SUCCESS, FAILED, CANCEL }

    public final Type type;
    public final String msg;

    public PayResult(Type type) {
        this(type, "");
    }

    public PayResult(Type type, String msg) {
        this.type = type;
        this.msg = msg;
    }
}
