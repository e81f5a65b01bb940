package cn.pririrex.www.entities.b;

public class MasterRankList {
}
