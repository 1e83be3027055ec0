package com.torsatro.qcfx.sdk.base;

/**
 * Marks a model's request interface.
 */
public interface BaseApi {
}
