/*
 * A plain entity that BookMarkDao maps to the BOOK_MARK table, one field per column. BookMarkDao
 * builds rows with the six-argument constructor, passing cursor values in column order.
 */
package cn.pririrex.www.greendao;

/**
 * A booking of a room, e.g. of a quiz ("dati") room: mark is 1 when booked, 0 when not.
 */
public class BookMark {

    /**
     * Null until the row is inserted; BookMarkDao then sets it to the row id that SQLite assigned.
     */
    private Long id;
    /**
     * RoomId and type may be null and are stored as NULL when they are.
     */
    private String roomId;
    private String type;
    /**
     * A primitive, so it is always written; its column is NOT NULL.
     */
    private int mark;
    /**
     * Kept as epoch milliseconds in INTEGER columns; a null date is stored as NULL.
     */
    private java.util.Date createDate;
    private java.util.Date updateDate;

    public BookMark(Long id, String roomId, String type, int mark, java.util.Date createDate,
            java.util.Date updateDate) {
        this.id = id;
        this.roomId = roomId;
        this.type = type;
        this.mark = mark;
        this.createDate = createDate;
        this.updateDate = updateDate;
    }

    public BookMark() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getMark() {
        return this.mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public java.util.Date getCreateDate() {
        return this.createDate;
    }

    public void setCreateDate(java.util.Date createDate) {
        this.createDate = createDate;
    }

    public java.util.Date getUpdateDate() {
        return this.updateDate;
    }

    public void setUpdateDate(java.util.Date updateDate) {
        this.updateDate = updateDate;
    }
}
