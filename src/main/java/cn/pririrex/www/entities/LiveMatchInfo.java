package cn.pririrex.www.entities;

import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A match with its live room: the match (model), its kind ("football", "basketball", "ticai",
 * "fucai", "other", ...), the room, the live sources (signals, or hasSignal when they are still to
 * come) and an animation page. tabTag and dateDesc are set in code by the lobby lists.
 */
public class LiveMatchInfo implements MultiItemEntity {

    private String type;
    private MatchDetail model;
    private RoomEntity room;
    private List<LiveSignal> signals;
    private boolean hasSignal;
    private AnimationEntity animation;
    private String tabTag;
    private String dateDesc;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MatchDetail getModel() {
        return model;
    }

    public void setModel(MatchDetail model) {
        this.model = model;
    }

    public RoomEntity getRoom() {
        return room;
    }

    public List<LiveSignal> getSignals() {
        return signals;
    }

    public boolean isHasSignal() {
        return hasSignal;
    }

    public AnimationEntity getAnimation() {
        return animation;
    }

    public String getTabTag() {
        return tabTag;
    }

    public void setTabTag(String tabTag) {
        this.tabTag = tabTag;
    }

    public String getDateDesc() {
        return dateDesc;
    }

    public void setDateDesc(String dateDesc) {
        this.dateDesc = dateDesc;
    }

    /**
     * Row type in the result lobby; 2 is the live room row.
     */
    private int itemType = 2;

    /**
     * Returns this match so it can be added to a list in one call.
     */
    public LiveMatchInfo setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * The chat and live room of the match: its id, chat message count, start and end time (no end
     * time while it is open) and the tabs it offers ("chat", "live", ...).
     */
    public static class RoomEntity {
        private String _id;
        private int chatCount;
        private String startTime;
        private String endTime;
        private List<String> tabs;

        public String get_id() {
            return _id;
        }

        public int getChatCount() {
            return chatCount;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public List<String> getTabs() {
            return tabs;
        }
    }

    /**
     * An animated live page of the match: its title and link.
     */
    public static class AnimationEntity {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getLink() {
            return link;
        }
    }
}
