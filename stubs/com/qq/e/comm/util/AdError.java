// Plain stand-in for the GDT ad SDK (com.qq.e): the error that a failed load reports.
package com.qq.e.comm.util;

/**
 * Error code and message of a failed GDT load.
 */
public class AdError {
    /** No ad matched the request. */
    public static final int NO_AD = 5004;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
