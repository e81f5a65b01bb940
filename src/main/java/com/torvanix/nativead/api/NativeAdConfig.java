package com.torvanix.nativead.api;

/**
 * Configuration ad
 */
public class NativeAdConfig {

    /**
     * Plain mutable fields with defaults; enabled starts true.
     */
    public boolean enabled = true;

    /**
     * Ad request timeout time, in milliseconds. Default: 20,000 milliseconds (20 seconds)
     */
    public long timeoutMillis = 20 * 1000;
}
