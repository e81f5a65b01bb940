package cn.pririrex.www.events;

/**
 * Carries the follow state of an expert, changed on the record detail screen.
 */
public class FlagHolder {

    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
