package cn.pririrex.www.events;

/**
 * Carries a checked state; the trend collection screen selects its national tab when checked and
 * its local tab otherwise.
 */
public class CheckedHolder {

    private boolean checked;

    public CheckedHolder(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }
}
