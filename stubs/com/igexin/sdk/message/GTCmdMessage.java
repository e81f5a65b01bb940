// Plain stand-in for the GeTui push SDK (com.igexin.sdk): the result of a client command.
package com.igexin.sdk.message;

/**
 * Command result message; action names the command.
 */
public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
