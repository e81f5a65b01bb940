package cn.pririrex.www.entities;

/**
 * The bets of a live match or draw day; no caller reads its fields yet.
 */
public class LiveBetInfo {

}
