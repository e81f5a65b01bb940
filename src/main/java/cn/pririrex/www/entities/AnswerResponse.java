package cn.pririrex.www.entities;

/**
 * Reply of a socket request or event. ok == 0 means the server answered with a message m to
 * show instead of a payload.
 */
public class AnswerResponse {

    private int ok;
    private String m;

    public int getOk() {
        return ok;
    }

    public String getM() {
        return m;
    }
}
