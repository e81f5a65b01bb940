/*
 * Shows one column of trend data from a TrendQxcInfo stored under "infos" in the hosting activity
 * intent's "bundle" extra. getTrendInfo reads that object, and getHeaderTitles lists each entry's
 * issue. toTrendCells turns each entry into an SsqTrend record whose miss, combo and summary are
 * all taken at the column index held in the bundle's "type" int. TrendQxcRedManager supplies the
 * configuration.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.entities.TrendBaseInfo;
import cn.pririrex.www.entities.TrendQxcInfo;
import cn.pririrex.www.entities.SsqTrend;
import cn.pririrex.www.manager.TrendConfig;
import cn.pririrex.www.manager.TrendQxcRedManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 七星彩
 */

public class TrendQxcRedFragment extends  TrendBaseFragment {

    /**
     * Column index passed to getMiss, getCombo and getSummary. It is read from the intent's
     * "bundle" extra in initData and again each time the chart is built.
     */
    private int type;
    @Override
    protected List toTrendCells(TrendBaseInfo trendInfos) {
        TrendQxcInfo infos = (TrendQxcInfo) trendInfos;
        // Re-reads type here so the records do not depend on initData having run first.
        type = getActivity().getIntent().getBundleExtra("bundle").getInt("type");
        return buildRecords(infos);
    }

    @Override
    protected TrendBaseInfo getTrendInfo() {
        return setupTopNumbers();
    }

    @Override
    protected List getHeaderTitles(TrendBaseInfo trendInfos) {
        TrendQxcInfo infos = (TrendQxcInfo) trendInfos;
        return getIssues(infos);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
        type=bundle.getInt("type");

    }

    /**
     * 创建列表实体
     */
    protected List<SsqTrend> buildRecords(TrendQxcInfo trendQxcInfo) {
        List<SsqTrend> records = new ArrayList<>();
        for (TrendQxcInfo.TrendEntity infos:trendQxcInfo.getTrend()){
            SsqTrend record=new SsqTrend();
            record.setWinNum(infos.getNumbers());
            record.setRedMiss(infos.getMiss().getMiss(type));
            record.setRedCombo(infos.getComboNumbers().getCombo(type));
            // The summary comes from the whole TrendQxcInfo rather than the entry, so every record
            // gets the same summary for that index.
            record.setRedSummary(trendQxcInfo.getSummary().getSummary(type));
            records.add(record);
        }
        return records;
    }
    protected TrendQxcInfo setupTopNumbers() {
        Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
        // Bundle.getParcelable returns null when there is no "infos" entry.
        TrendQxcInfo infos=bundle.getParcelable("infos");
        return infos;
    }
    protected List<String> getIssues(TrendQxcInfo trendQxcInfo) {
        List<String> headers=new ArrayList<>();
        for (TrendQxcInfo.TrendEntity info:trendQxcInfo.getTrend()){
            headers.add(info.getIssue());
        }
        return headers;
    }


    @Override
    public TrendConfig createTrendConfig() {
        return new TrendQxcRedManager();
    }
}
