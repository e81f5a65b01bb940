// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.common): the keys that the
// in-tree classes pass to the event log.
package com.torvanix.core.common;

/**
 * Constants of the SDK.
 */
public final class Const {
    private Const() {
    }

    /**
     * Ad formats, actions and statuses of logged events.
     */
    public static final class LogKey {
        public static final String SPLASH = "splash";
        public static final String NATIVE = "native";

        public static final String REQUEST = "request";
        public static final String LOAD = "load";
        public static final String SHOW = "show";
        public static final String CLICK = "click";
        public static final String CLOSE = "close";

        public static final String START = "start";
        public static final String SUCCESS = "success";

        private LogKey() {
        }
    }
}
