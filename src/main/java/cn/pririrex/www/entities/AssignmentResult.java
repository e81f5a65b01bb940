/*
 * Result record with an int ok value, a count and a message, all read-only.
 */
package cn.pririrex.www.entities;

public class AssignmentResult {
    private int ok;
    private int count;
    private String message;

    public int getOk() {
        return ok;
    }

    public int getCount() {
        return count;
    }

    public String getMessage() {
        return message;
    }
}
