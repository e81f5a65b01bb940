/*
 * Generic response envelope that holds a status, a message and a typed model. The status stays -1
 * when it is not filled.
 */
package cn.pririrex.www.entities.b;

public class ApiResult <T>{
    private int status = -1;
    private String msg;
    private T model;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getModel() {
        return model;
    }
}
