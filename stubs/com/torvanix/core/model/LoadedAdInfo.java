// Plain stand-in for the Torvanix mediation SDK core (com.torvanix.core.model): extra details of a
// loaded ad that an adapter may report. The splash loader reports none.
package com.torvanix.core.model;

/**
 * Details of a loaded ad.
 */
public class LoadedAdInfo {
}
