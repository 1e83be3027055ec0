package com.torsatro.qcfx.sdk.h5;

/**
 * What the policy pages may call.
 */
public interface PolicyJsInterface {
    void finishFragment();

    String getExtInfo();
}
