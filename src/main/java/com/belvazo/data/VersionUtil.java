/*
 * Holds the gateway and SDK version strings that are sent with requests.
 */
package com.belvazo.data;

/**
 * <p/>
 * 自身SDK版本,会改变
 */

public class VersionUtil {

    public static final String gwversion = "1.6.9";

    public static final String sdkVersion = "3.6.5";

}
