package cn.pririrex.www.entities.dati;

import java.io.Serializable;

/**
 * The ranking a quiz room sends after a round, handed to the ranking dialog in a Bundle; no caller
 * reads its fields yet.
 */
public class RankChartInfo implements Serializable {

}
