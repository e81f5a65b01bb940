package cn.pririrex.www.events;

/**
 * Carries a stream address chosen in the live situation list; the live room plays it.
 */
public class NameHolder {

    private String name;

    public NameHolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
