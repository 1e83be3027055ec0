package com.torsatro.qcfx.sdk.data.entity;

/**
 * The real-name result: is_age is true for an adult.
 */
public class CertificationEntity {
    public boolean is_age;

    public boolean isIs_age() { return is_age; }
}
