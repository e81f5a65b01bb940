// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.api): load options handed to
// interstitial and reward video adapters. No caller reads any option, so it carries none.
package com.torvanix.api;

/**
 * Options for one adapter load.
 */
public class AdLoadConfig {
}
