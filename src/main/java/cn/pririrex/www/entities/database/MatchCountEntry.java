package cn.pririrex.www.entities.database;

/**
 * Pairs a date text with a match count.
 */
public class MatchCountEntry {
    private String date;
    private int count;

    public String getString() {
        // For a date D and a count of 3 this gives "D,3场".
        return date + "," + count + "场";
    }
}
