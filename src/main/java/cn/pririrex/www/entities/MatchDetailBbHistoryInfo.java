package cn.pririrex.www.entities;

public class MatchDetailBbHistoryInfo {
    public static class FutureEntity { public static class FutureMatchEntity {} }
}
