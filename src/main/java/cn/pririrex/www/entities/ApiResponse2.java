/*
 * Generic response envelope holding a status code and text, a typed model payload and a UserAssets
 * addition.
 */
package cn.pririrex.www.entities;

public class ApiResponse2<T> {

    /**
     * Defaults to -1 when never set.
     */
    private int statusCode = -1;
    private String status;
    private T model;
    private UserAssets addition;
    public int getStatusCode() {
        return statusCode;
    }

    public String getStatus() {
        return status;
    }

    public T getModel() {
        return model;
    }

    public UserAssets getAddition() {
        return addition;
    }

}
