package cn.pririrex.www.entities;

/**
 * The prizes of the daily sign-in; no caller reads its fields yet.
 */
public class GetCaidouInfo {

}
