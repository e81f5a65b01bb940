/*
 * Fills in the shared number-lottery news list for type "ssq", which goes into both page requests,
 * and supplies its own ad slot ids.
 */
package cn.pririrex.www.functions.home.szclottery;

import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.utils.CommonUtils;

public class SsqLotteryNewsFragment extends MainNumberLotteryFragment {

    @Override
    protected String getLotteryType() {
        return "ssq";
    }

    @Override
    public String[] getAdPositions(AdConstants.AdType type) {
        // The SSQ entry of each network chooses an id string by isDigitToolsHome, and splitting on
        // commas gives an array of ids. Ad types not listed defer to the parent.
        boolean isHome = CommonUtils.isDigitToolsHome();

        switch (type){
            case TT:
                return AdConstants.TTPos.MAIN_NEWS_SSQ.pickId(isHome).split(",");
            case TORVANIX:
                return AdConstants.TorvanixPos.MAIN_NEWS_SSQ.pickId(isHome).split(",");
            case GDT:
                return AdConstants.GDTPos.MAIN_NEWS_SSQ.pickId(isHome).split(",");
        }

        return super.getAdPositions(type);
    }
}
