/*
 * Base of message-center responses; carries the residue count, exposed only through a getter.
 */
package cn.pririrex.www.entities.messagecenter;

public abstract class MessageCenterBase {
    private int residue;

    public int getResidue() {
        return residue;
    }
}
