package cn.pririrex.www.entities;

/**
 * Request and reply body of a like on a circle post; wonderful is 1 for a like.
 */
public class PostWonderfulBody {

    private int wonderful;

    public void setWonderful(int wonderful) {
        this.wonderful = wonderful;
    }
}
