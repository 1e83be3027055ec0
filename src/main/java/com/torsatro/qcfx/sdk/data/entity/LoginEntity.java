package com.torsatro.qcfx.sdk.data.entity;

/**
 * A logged-in user: is_real when a real-name record exists, is_age when it is an adult's.
 */
public class LoginEntity {
    public String token, user_id;
    public boolean is_real, is_age;

    public String getToken() { return token; }
    public String getUser_id() { return user_id; }
    public boolean isIs_real() { return is_real; }
    public boolean isIs_age() { return is_age; }
}
