package cn.pririrex.www.entities;

public class MatchDetailBbLiveInfo {
    public static class PlayerEntity { public static class PlayerStatEntity {} }
}
