package com.torsatro.qcfx.common.utils.logging;

/**
 * How much of a request and its answer is logged.
 */
public enum Level {
    NONE, BASIC, BODY
}
