package cn.pririrex.www.entities;

public class TrendQxcInfo {
    public static class TrendEntity {}
}
