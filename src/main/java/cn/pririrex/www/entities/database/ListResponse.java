package cn.pririrex.www.entities.database;

public class ListResponse<T> {
}
