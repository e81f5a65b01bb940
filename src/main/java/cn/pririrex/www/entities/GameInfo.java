/*
 * Read-only id and name; HomeData copies both onto section headers.
 */
package cn.pririrex.www.entities;

public class GameInfo {

    private String _id;
    private String name;

    public String getName() {
        return name;
    }

    public String get_id() {
        return _id;
    }

}
