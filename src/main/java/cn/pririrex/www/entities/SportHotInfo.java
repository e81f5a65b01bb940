package cn.pririrex.www.entities;

/**
 * The hot matches block of the competition page; no caller reads its fields yet.
 */
public class SportHotInfo {

}
