package cn.pririrex.www.entities.circle;

import cn.pririrex.www.entities.CircleBasePostItemInfo;
import java.util.List;

/**
 * A row of the hot circle list. The synthetic "header" row carries the category icons and, when
 * there is one, the pinned topic; other rows are posts.
 */
public class CircleHotInfo extends CircleBasePostItemInfo {

    private boolean hasRoofTopic;
    private String roofTopic;
    private List<ChatTypesBean> chatTypes;

    public void setHasRoofTopic(boolean hasRoofTopic) {
        this.hasRoofTopic = hasRoofTopic;
    }

    public String getRoofTopic() {
        return roofTopic;
    }

    public void setRoofTopic(String roofTopic) {
        this.roofTopic = roofTopic;
    }

    public List<ChatTypesBean> getChatTypes() {
        return chatTypes;
    }

    public void setChatTypes(List<ChatTypesBean> chatTypes) {
        this.chatTypes = chatTypes;
    }

    /**
     * The header row is type 6 with a pinned topic and 7 without; posts keep their own type.
     */
    @Override
    public int getItemType() {
        if ("header".equals(get_id())) {
            return hasRoofTopic ? 6 : 7;
        }
        return super.getItemType();
    }
}
