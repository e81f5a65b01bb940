/*
 * Holds five optional CensusEntity statistics for a match, any of which may be null.
 * MatchDetailFeed checks each one, names it and lists them in its own order rather than the field
 * order here.
 */
package cn.pririrex.www.entities.home;

public class TechnicStats {

    private CensusEntity smcs; // 射门次数
    private CensusEntity szcs; // 射正次数
    private CensusEntity jqcs; // 角球次数
    private CensusEntity kql; // 控球率
    private CensusEntity fgcs; // 犯规次数

    public CensusEntity getSmcs() {
        return smcs;
    }

    public CensusEntity getSzcs() {
        return szcs;
    }

    public CensusEntity getJqcs() {
        return jqcs;
    }

    public CensusEntity getKql() {
        return kql;
    }

    public CensusEntity getFgcs() {
        return fgcs;
    }
}
