/*
 * Holds a list of CirclePostItemCommentInfo and an int residue, both returned unchanged; the list
 * may be null.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class CirclePostCommentPage {


    
    private int residue;
    
    private List<CirclePostItemCommentInfo> list;

    public int getResidue() {
        return residue;
    }

    public List<CirclePostItemCommentInfo> getList() {
        return list;
    }
}
