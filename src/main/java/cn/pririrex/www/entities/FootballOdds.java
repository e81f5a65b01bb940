/*
 * Extends MatchBase with an int no, five float values (jq, sxds, bqc, rqspf, bf) and an int array
 * named half, all read through getters only.
 */
package cn.pririrex.www.entities;

public class FootballOdds extends MatchBase {
    private int no;
    private float jq;
    private float sxds;
    private float bqc;
    private float rqspf;
    private float bf;
    private int[] half;

    /**
     * Returns the array itself, so a caller's changes to its elements show in this object.
     */
    public int[] getHalf() {
        return half;
    }

    public float getRqspf() {
        return rqspf;
    }


    public float getBf() {
        return bf;
    }


    public float getJq() {
        return jq;
    }


    public float getBqc() {
        return bqc;
    }


    public int getNo() {
        return no;
    }


    public float getSxds() {
        return sxds;
    }


}
