// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.api): the error that a failed
// load hands to the in-tree callbacks.
package com.torvanix.api;

/**
 * A load or show error: the SDK's own code and description plus the code and message of the
 * ad network that caused it (empty when the SDK itself failed).
 */
public class AdError {
    private final String code;
    private final String desc;
    private final String platformCode;
    private final String platformMessage;

    public AdError(String code, String desc, String platformCode, String platformMessage) {
        this.code = code;
        this.desc = desc;
        this.platformCode = platformCode;
        this.platformMessage = platformMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    @Override
    public String toString() {
        return "code[" + code + "] desc[" + desc + "] platformCode[" + platformCode
                + "] platformMSG[" + platformMessage + "]";
    }
}
