package cn.pririrex.www.entities;

public class CommentInfo {
    public static class Reply {}
}
