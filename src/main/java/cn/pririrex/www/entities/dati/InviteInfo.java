/*
 * Holds an invite code, a card count and whether the user was already invited, all exposed only
 * through getters.
 */
package cn.pririrex.www.entities.dati;

public class InviteInfo {

    private String code;
    private int cardsCount;
    private boolean invited;

    public String getCode() {
        return code;
    }

    public int getCardsCount() {
        return cardsCount;
    }

    public boolean isInvited() {
        return invited;
    }

}
