/*
 * Digit-lottery result entry whose list item type is always 100.
 */
package cn.pririrex.www.entities.lotteryresult;

import cn.pririrex.www.entities.LotteryResultItem;

public class DigitLotteryResultItem extends LotteryResultItem {

    @Override
    public int getItemType() {
        return 100;
    }
}
