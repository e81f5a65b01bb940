/*
 * Holds one detail-list row on top of TypeInfo, which receives the row type at construction.
 * Article rows and review rows share this class, each using its own subset of fields while the
 * rest stay at their defaults.
 */
package cn.pririrex.www.entities;

/**
 * One row of a detail list: an article (id, title, description, date) or a user review (score,
 * comment, date, nickname), with the page and channel it was loaded for.
 */
public class DetailInfo extends TypeInfo {

    private String itemId;
    private String title;
    private String description;
    private String submitDate;
    private String nickName;
    private String comment;
    /**
     * Review score as a float, so fractional scores such as 4.5 are kept; 0.0 until set.
     */
    private float itemScore;
    /**
     * Page and channel the row was loaded for, stored as given; both default to 0.
     */
    private int pageIndex;
    private int channel;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSubmitDate() {
        return submitDate;
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public float getItemScore() {
        return itemScore;
    }

    public void setItemScore(float itemScore) {
        this.itemScore = itemScore;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    /**
     * The only constructor, so every instance must be given its row type, which is handed straight
     * to TypeInfo.
     */
    public DetailInfo(int type) {
        super(type);
    }
}
