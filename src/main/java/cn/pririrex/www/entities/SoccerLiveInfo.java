package cn.pririrex.www.entities;

/**
 * A football match row of the live score list.
 */
public class SoccerLiveInfo extends MatchLiveBaseInfo {

}
