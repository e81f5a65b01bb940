/*
 * One page of bean records, the restricted expiry entries and the next page number, as read by
 * BeanListPresenter.
 */
package cn.pririrex.www.entities.wallet;

import java.util.List;

public class BeanPageData {
    private List<BeanRecord> list;
    private List<BeanExpiry> restricted;
    private int nextPage;

    public List<BeanRecord> getList() {
        return list;
    }

    public List<BeanExpiry> getRestricted() {
        return restricted;
    }

    public int getNextPage() {
        return nextPage;
    }
}
