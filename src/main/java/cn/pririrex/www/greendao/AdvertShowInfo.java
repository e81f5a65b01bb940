package cn.pririrex.www.greendao;

/**
 * How often an advert slot may still be shown, stored per slot key. count is the number of
 * showings (-1: not shown any more); errorType counts the checks since the last save.
 */
public class AdvertShowInfo {

    private Long id;
    private String key;
    private int count;
    private int errorType;

    public AdvertShowInfo(Long id, String key, int count, int errorType) {
        this.id = id;
        this.key = key;
        this.count = count;
        this.errorType = errorType;
    }

    public AdvertShowInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getCount() {
        return this.count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getErrorType() {
        return this.errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }
}
