package cn.pririrex.www.entities;

import java.io.Serializable;

/**
 * The result of checking picked numbers against past draws, handed to the result screen in an
 * Intent; no caller reads its fields yet.
 */
public class NumberLotteryCheckUpInfo implements Serializable {

}
