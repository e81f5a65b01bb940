package cn.pririrex.www.entities.forecast;

public class RecordItem {
}
