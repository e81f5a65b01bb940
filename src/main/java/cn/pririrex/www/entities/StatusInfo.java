/*
 * Read-only holder of a single status string.
 */
package cn.pririrex.www.entities;

public class StatusInfo {

    private String status;

    public String getStatus() {
        return status;
    }
}
