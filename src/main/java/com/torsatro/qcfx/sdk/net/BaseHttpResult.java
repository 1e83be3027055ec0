package com.torsatro.qcfx.sdk.net;

/**
 * The server's answer: code 0 is success, any other code fails with msg.
 */
public class BaseHttpResult<T> {
    public int code;
    public String msg;
    public T data;

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
