package cn.pririrex.www.entities;

public class SubscribeArticlesInfo {
    public static class RecommendSubItem {}
    public static class RecommendSubTitle {}
}
