// Plain stand-in for the GeTui push SDK (com.igexin.sdk): a pass-through message and its payload.
package com.igexin.sdk.message;

/**
 * Pass-through (transparent) message.
 */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
