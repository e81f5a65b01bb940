// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.api): request parameters handed
// to splash adapters. No caller reads any parameter, so it carries none.
package com.torvanix.api;

/**
 * Parameters of one splash adapter request.
 */
public class AdRequestParams {
}
