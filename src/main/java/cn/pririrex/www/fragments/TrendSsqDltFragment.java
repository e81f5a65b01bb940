/*
 * Base for the ball trend fragments whose subclasses only supply a TrendConfig. It reads a
 * TrendSsqInfo parcel from the activity intent's "bundle" extra under "infos". It lists each trend
 * entry's issue as a header title and maps every entry to an SsqTrend record holding its numbers
 * plus red and blue miss and combo values. Headers and records come from the same trend list in
 * the same order, so header i matches record i.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.entities.TrendBaseInfo;
import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.entities.SsqTrend;

import java.util.ArrayList;
import java.util.List;

/**
 * 大乐透，双色球 包括所有位置
 *
 */

public abstract class TrendSsqDltFragment extends TrendBaseFragment {

    @Override
    protected List toTrendCells(TrendBaseInfo trendInfos) {
        TrendSsqInfo infos = (TrendSsqInfo) trendInfos;
        return buildRecords(infos);
    }

    @Override
    protected TrendBaseInfo getTrendInfo() {
        return setupTopNumbers();
    }

    @Override
    protected List getHeaderTitles(TrendBaseInfo trendInfos) {
        TrendSsqInfo infos = (TrendSsqInfo) trendInfos;
        return getIssues(infos);
    }
    /**
     * 从 Intent 中读取走势数据
     */
    protected TrendSsqInfo setupTopNumbers() {
        Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
        TrendSsqInfo infos=bundle.getParcelable("infos");
        return infos;
    }
    /**
     * 设置标题期数
     */
    protected List<String> getIssues(TrendSsqInfo trendSsqInfo) {
        List<String> headers=new ArrayList<>();
        for (TrendSsqInfo.TrendEntity info:trendSsqInfo.getTrend()){
            headers.add(info.getIssue());
        }
        return headers;
    }


    /**
     * 创建列表实体
     */
    protected List<SsqTrend> buildRecords(TrendSsqInfo trendSsqInfo) {
        List<SsqTrend> records = new ArrayList<>();
        for (TrendSsqInfo.TrendEntity infos:trendSsqInfo.getTrend()){
            SsqTrend record=new SsqTrend();
            record.setWinNum(infos.getNumbers());
            record.setRedMiss(infos.getMiss().getRed());
            record.setBlueMiss(infos.getMiss().getBlue());
            record.setRedCombo(infos.getComboNumbers().getRed());
            record.setBlueCombo(infos.getComboNumbers().getBlue());
            // Red and blue summaries come from the whole TrendSsqInfo, so every record carries the
            // same summaries.
            record.setRedSummary(trendSsqInfo.getSummary().getRed());
            record.setBlueSummary(trendSsqInfo.getSummary().getBlue());
            records.add(record);
        }
        return records;
    }
}
