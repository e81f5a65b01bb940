package cn.pririrex.www.entities;

import java.util.List;

/**
 * What the room socket sends on entering a room: the latest chat messages, the room state and the
 * latest live message.
 */
public class FirstVisitLiveDataInfo extends AnswerResponse {

    private List<LiveMessageItem2> chat;
    private RoomEntity room;
    private LiveMessageItem live;

    public List<LiveMessageItem2> getChat() {
        return chat;
    }

    public RoomEntity getRoom() {
        return room;
    }

    public LiveMessageItem getLive() {
        return live;
    }

    /**
     * The state of a chat room as the socket reports it: its id, message count, the home/guest
     * votes and the switches that open the chat and require a login.
     */
    public static class RoomEntity extends AnswerResponse {
        private String id;
        private int chatCount;
        private VoteEntity vote;
        private SwitchesEntity switches;

        public String getId() {
            return id;
        }

        public int getChatCount() {
            return chatCount;
        }

        public VoteEntity getVote() {
            return vote;
        }

        public SwitchesEntity getSwitches() {
            return switches;
        }
    }

    /**
     * Votes for the home (h) and guest (g) team.
     */
    public static class VoteEntity {
        private int h;
        private int g;

        public int getH() {
            return h;
        }

        public int getG() {
            return g;
        }
    }

    /**
     * chatSwitch opens the chat; loginSwitch requires a login to write in it.
     */
    public static class SwitchesEntity {
        private boolean chatSwitch;
        private boolean loginSwitch;

        public boolean isChatSwitch() {
            return chatSwitch;
        }

        public boolean isLoginSwitch() {
            return loginSwitch;
        }
    }
}
