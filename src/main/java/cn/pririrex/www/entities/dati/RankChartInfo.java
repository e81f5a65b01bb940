package cn.pririrex.www.entities.dati;

public class RankChartInfo {
}
