/*
 * Carries a single nextId string, exposed only through its getter.
 */
package cn.pririrex.www.entities.dati;

public class Pagination {

    private String nextId;

    public String getNextId() {
        return nextId;
    }
}
