package cn.pririrex.www.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The result of checking picked numbers against past draws, handed to the result screen in an
 * Intent: the picked numbers, how many draws were checked and how many of them the numbers would
 * have won, and each checked draw with its hits and prize.
 */
public class NumberLotteryCheckUpInfo implements Serializable {

    private String game;
    private List<String> numbers;
    private int total;
    private int wins;
    private List<Record> records;

    public String getGame() {
        return game;
    }

    public List<String> getNumbers() {
        return numbers;
    }

    public int getTotal() {
        return total;
    }

    public int getWins() {
        return wins;
    }

    public List<Record> getRecords() {
        return records;
    }

    /** One checked draw: its numbers, the red and blue hits and the prize ("" when none). */
    public static class Record implements Serializable {
        private String issue;
        private String time;
        private List<String> numbers;
        private int red;
        private int blue;
        private String prize;

        public String getIssue() {
            return issue;
        }

        public String getTime() {
            return time;
        }

        public List<String> getNumbers() {
            return numbers;
        }

        public int getRed() {
            return red;
        }

        public int getBlue() {
            return blue;
        }

        public String getPrize() {
            return prize;
        }
    }
}
