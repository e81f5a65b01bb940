/*
 * Public-field holder for a single current version number, read without getters.
 */
package cn.pririrex.www.entities;

public class VersionInfo {
    public int currentVersion;

}
