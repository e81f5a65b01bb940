/*
 * Mutable holder of trend data: win numbers as strings, red and blue miss and combo counts as
 * integer lists, and red and blue summaries. Every field has a plain getter and setter that store
 * and return the same list reference, with no copying or checks, so changes made through a
 * returned list show in this object.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class SsqTrend {

    /**
     * winNum holds strings, while the miss and combo lists hold Integer values.
     */
    private List<String> winNum;
    private List<Integer> redMiss;
    private List<Integer> blueMiss;
    private List<Integer> redCombo;
    private List<Integer> blueCombo;
    /**
     * Both summary lists use the element type TrendSsqInfo.SummaryEntity.RedEntity, including the
     * blue one.
     */
    private List<TrendSsqInfo.SummaryEntity.RedEntity> redSummary;
    private List<TrendSsqInfo.SummaryEntity.RedEntity> blueSummary;

    public List<String> getWinNum() {
        return winNum;
    }

    public void setWinNum(List<String> winNum) {
        this.winNum = winNum;
    }

    public List<Integer> getRedMiss() {
        return redMiss;
    }

    public void setRedMiss(List<Integer> redMiss) {
        this.redMiss = redMiss;
    }

    public List<Integer> getBlueMiss() {
        return blueMiss;
    }

    public void setBlueMiss(List<Integer> blueMiss) {
        this.blueMiss = blueMiss;
    }

    public List<TrendSsqInfo.SummaryEntity.RedEntity> getRedSummary() {
        return redSummary;
    }

    public void setRedSummary(List<TrendSsqInfo.SummaryEntity.RedEntity> redSummary) {
        this.redSummary = redSummary;
    }

    public List<TrendSsqInfo.SummaryEntity.RedEntity> getBlueSummary() {
        return blueSummary;
    }

    public void setBlueSummary(List<TrendSsqInfo.SummaryEntity.RedEntity> blueSummary) {
        this.blueSummary = blueSummary;
    }

    public List<Integer> getRedCombo() {
        return redCombo;
    }

    public void setRedCombo(List<Integer> redCombo) {
        this.redCombo = redCombo;
    }

    public List<Integer> getBlueCombo() {
        return blueCombo;
    }

    public void setBlueCombo(List<Integer> blueCombo) {
        this.blueCombo = blueCombo;
    }
}
