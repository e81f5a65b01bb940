package cn.pririrex.www.functions.live_competition;

import cn.pririrex.www.entities.dati.InviteInfo;

/**
 * Keeps the signed-in player's quiz info (invite code, revive cards) that the quiz home loaded,
 * so the quiz room can show it.
 */
public class LiveCompetitionManager {

    private static final LiveCompetitionManager instance = new LiveCompetitionManager();

    /** The last info loaded; an empty one until then, so readers see zero cards. */
    private InviteInfo userInfo = new InviteInfo();

    public static LiveCompetitionManager getInstance() {
        return instance;
    }

    /** Stores the info from the quiz home; a null answer keeps the previous one. */
    public void setInviteInfo(InviteInfo inviteInfo) {
        if (inviteInfo != null) {
            userInfo = inviteInfo;
        }
    }

    public InviteInfo getUserInfo() {
        return userInfo;
    }
}
