package cn.pririrex.www.entities;

import java.util.List;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * The latest draw of one lottery game: game key and names, issue, draw date (cycle or time), the
 * drawn numbers, the trial numbers (sjh) and lucky blue ball of some games, and for sports games
 * how many matches of the day are finished out of the total. category is 1 for number games and 2
 * for sports games.
 */
public class LotteryResultItem implements MultiItemEntity {

    private String _id;
    private String game;
    private String name;
    private String realName;
    private int category;
    private String issue;
    private String cycle;
    private String time;
    private List<String> numbers;
    private String[] sjh;
    private String luckyBlue;
    private int total;
    private int finished;
    private boolean first;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getGame() {
        return game;
    }

    public void setGame(String game) {
        this.game = game;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getIssue() {
        return issue;
    }

    public void setIssue(String issue) {
        this.issue = issue;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<String> getNumbers() {
        return numbers;
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }

    public String[] getSjh() {
        return sjh;
    }

    public void setSjh(String[] sjh) {
        this.sjh = sjh;
    }

    public String getLuckyBlue() {
        return luckyBlue;
    }

    public void setLuckyBlue(String luckyBlue) {
        this.luckyBlue = luckyBlue;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public boolean isFirst() {
        return first;
    }

    /**
     * Order of the game in the result lobby.
     */
    private int sortPos;
    /**
     * Row type; 100 is the number-game row.
     */
    private int itemType = 100;

    public int getSortPos() {
        return sortPos;
    }

    /**
     * Returns this item so the call can be chained while building the lobby list.
     */
    public LotteryResultItem setSortPos(int sortPos) {
        this.sortPos = sortPos;
        return this;
    }

    /**
     * Returns this item so the call can be chained while building the lobby list.
     */
    public LotteryResultItem setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
