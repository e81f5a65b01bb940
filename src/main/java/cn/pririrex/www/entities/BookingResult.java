package cn.pririrex.www.entities;

/**
 * Answer to a (un)booking request; ok == 1 means it was done.
 */
public class BookingResult {

    private int ok;

    public int getOk() {
        return ok;
    }
}
