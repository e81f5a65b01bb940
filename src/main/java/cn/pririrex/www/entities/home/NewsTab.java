package cn.pririrex.www.entities.home;

public class NewsTab {
}
