/*
 * Plain holder for one SYSTEM_CONFIG row, all three fields nullable; SystemConfigDao builds it
 * with the three-argument constructor and refills it through the setters.
 */
package cn.pririrex.www.greendao;

/**
 * A named setting kept on the device, e.g. the last opened lottery tab.
 */
public class SystemConfig {

    /**
     * Null from the no-argument constructor; the DAO treats null as not yet stored and writes the
     * new row id back here after an insert.
     */
    private Long id;
    private String configName;
    private String configValue;

    public SystemConfig(Long id, String configName, String configValue) {
        this.id = id;
        this.configName = configName;
        this.configValue = configValue;
    }

    public SystemConfig() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getConfigName() {
        return this.configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public String getConfigValue() {
        return this.configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }
}
