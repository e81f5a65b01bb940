// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.api): builds the AdError
// objects that the in-tree loaders report.
package com.torvanix.api;

/**
 * Error codes of the SDK and the factory that turns a code into an AdError with its description.
 */
public final class AdditionInfo {
    /** No load result arrived before the placement's timeout. */
    public static final String TIMEOUT = "2001";
    /** An adapter threw while loading. */
    public static final String ADAPTER_EXCEPTION = "2006";
    /** No ad source could fill the placement. */
    public static final String NO_FILL = "4001";
    /** The caller passed missing arguments. */
    public static final String PARAMS_ERROR = "9999";

    private AdditionInfo() {
    }

    /**
     * Makes an error for the given SDK code; platformCode and platformMessage describe the ad
     * network's own failure and may be empty.
     */
    public static AdError createError(String code, String platformCode, String platformMessage) {
        return new AdError(code, describe(code), platformCode, platformMessage);
    }

    private static String describe(String code) {
        if (TIMEOUT.equals(code)) {
            return "Ad load timed out.";
        } else if (ADAPTER_EXCEPTION.equals(code)) {
            return "Ad adapter threw an exception.";
        } else if (NO_FILL.equals(code)) {
            return "No ad fill.";
        } else if (PARAMS_ERROR.equals(code)) {
            return "Invalid parameters.";
        }
        return "Unknown error.";
    }
}
