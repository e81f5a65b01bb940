/*
 * Fills in the shared number-lottery news list for type "dlt", which goes into both page requests,
 * and supplies its own ad slot ids.
 */
package cn.pririrex.www.functions.home.szclottery;

import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.utils.CommonUtils;

public class DltLotteryNewsFragment extends MainNumberLotteryFragment {
    @Override
    protected String getLotteryType() {
        return "dlt";
    }

    @Override
    public String[] getAdPositions(AdConstants.AdType type) {
        // For each of the three ad networks, the DLT entry picks an id string based on
        // isDigitToolsHome, and the comma-separated string becomes one id per array element. Any
        // other ad type uses the parent's positions.
        boolean isHome = CommonUtils.isDigitToolsHome();

        switch (type){
            case TT:
                return AdConstants.TTPos.MAIN_NEWS_DLT.pickId(isHome).split(",");
            case TORVANIX:
                return AdConstants.TorvanixPos.MAIN_NEWS_DLT.pickId(isHome).split(",");
            case GDT:
                return AdConstants.GDTPos.MAIN_NEWS_DLT.pickId(isHome).split(",");
        }

        return super.getAdPositions(type);
    }
}
