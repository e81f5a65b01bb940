package cn.pririrex.www.entities;

public class TypeInfo {

    /**
     * Set once at construction and final, so it cannot change afterwards.
     */
    public final int type;

    public TypeInfo(int type) {
        this.type = type;
    }
}
