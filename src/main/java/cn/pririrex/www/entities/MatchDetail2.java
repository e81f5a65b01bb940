/*
 * Match subclass that adds three floats and a dxfx string to the shared MatchBase fields, all
 * read-only.
 */
package cn.pririrex.www.entities;

public class MatchDetail2 extends MatchBase{

    private float rfspf;
    private float sfc;
    private float dxf;
    private String dxfx;

    public String getDxfx() {
        return dxfx;
    }

    public float getRfspf() {
        return rfspf;
    }

    public float getDxf() {
        return dxf;
    }

    public float getSfc() {
        return sfc;
    }
}
