/*
 * Wrapper that only holds an AssignmentResult, exposed through one getter.
 */
package cn.pririrex.www.entities;

public class AssignmentHolder {

    private AssignmentResult assignmentProxy;

    public AssignmentResult getAssignmentProxy() {
        return assignmentProxy;
    }
}
