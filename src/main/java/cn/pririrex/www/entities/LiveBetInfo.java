package cn.pririrex.www.entities;

public class LiveBetInfo {
}
