/*
 * Holds one AssignmentResult, reachable only through its getter.
 */
package cn.pririrex.www.entities;

public class ProxyHolder {
    private AssignmentResult assignmentProxy;

    public AssignmentResult getAssignmentProxy() {
        return assignmentProxy;
    }
}
