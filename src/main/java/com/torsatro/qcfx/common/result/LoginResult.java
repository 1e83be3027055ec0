package com.torsatro.qcfx.common.result;

/**
 * What the game is told of a login.
 */
public class LoginResult {
    public enum Type { SUCCESS, FAILED }

    public final Type type;
    public String token, uid;

    public LoginResult(Type type) {
        this.type = type;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
