/*
 * Read-only holder of a status code, an ok value stored as an int, an AssignmentResult and an
 * AuthInfo; only getters are declared.
 */
package cn.pririrex.www.entities;

public class ApiResponse {

    private int statusCode;
    private int ok;
    private AssignmentResult assignmentProxy;
    private AuthInfo user;

    public int getStatusCode() {
        return statusCode;
    }

    public int getOk() {
        return ok;
    }

    public AssignmentResult getAssignmentProxy() {
        return assignmentProxy;
    }

    public AuthInfo getUser() {
        return user;
    }
}
