/*
 * Read-only pair of a status string and an AssignmentResult, with getters only.
 */
package cn.pririrex.www.entities;

public class AssignmentStatus {
    private String status;
    private AssignmentResult assignmentProxy;

    public String getStatus() {
        return status;
    }

    public AssignmentResult getAssignmentProxy() {
        return assignmentProxy;
    }
}
