// Plain stand-in for the GDT ad SDK (com.qq.e): the data of a loaded native ad. No ad ever loads
// here and callers only hold it, so it has no members.
package com.qq.e.comm.pi;

/**
 * Data of one loaded GDT ad.
 */
public interface AdData {
}
