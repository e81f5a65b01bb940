/*
 * Trend page for the national games. It lists the entries in the national.json asset, uses the
 * first trend position for the native ad, and opens a screen chosen by the tapped entry's id. An
 * entry whose name contains 网页 opens a server analysis page in BrowserWebviewActivity instead of
 * the in-app chart.
 */
package cai88.entrance;

import android.content.Intent;
import android.os.Bundle;

import cai88.dlt.TrendChartsDaletouActivity;
import cai88.fc3d.TrendCharts3DActivity;
import cai88.pl3.TrendChartsPaiLieSanActivity;
import cai88.pl5.TrendChartsPaiLieWuActivity;
import cai88.ssq.TrendChartsSsqActivity;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.QlcTrendActivity;
import cn.pririrex.www.constants.AdConstants;
import cn.pririrex.www.entities.NavigationInfo;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.utils.CommonUtils;

import java.util.List;

/**
 * 1.全国彩种
 */
public class TrendNationalFragment extends TrendCollectionFragment {

    @Override
    protected String getPosId(boolean isDigitToolsHome) {
        return AdConstants.TTPos.LOTTERY_TREND_POSID1.pickId(isDigitToolsHome);
    }

    @Override
    protected String readLocalJson() {
        return CommonUtils.readAssetFile(getAppContext(), "national.json");
    }

    @Override
    protected void openTrendChart(int i, List<NavigationInfo> navigations, Bundle bundle) {
        // A tap index past the end of the list, or a null list, opens nothing.
        if (navigations != null && navigations.size() > i) {
            NavigationInfo info = navigations.get(i);
            // Decides, for every id below, between the web analysis page and the in-app chart.
            boolean isFormPage = info.getName().contains("网页");
            // Ids not listed here fall to the default branch and open nothing.
            switch (info.get_id()) {
                case "ssq":
                    if (isFormPage){
                        startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.SSQ1_ANALYSE));
                    } else {
                        startActivity(new Intent(getActivity(), TrendChartsSsqActivity.class).putExtras(bundle));
                    }
                    break;
                case "ChaoJiDaLeTou":
                    if (isFormPage){
                        startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.DLT_ANALYSE));
                    } else {
                        startActivity(new Intent(getActivity(), TrendChartsDaletouActivity.class).putExtras(bundle));
                    }
                    break;
                case "3d":
                    if (isFormPage){
                        startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.FC3D_ANALYSE));
                    } else {
                        startActivity(new Intent(getActivity(), TrendCharts3DActivity.class).putExtras(bundle));
                    }
                    break;
                case "PaiLieSan":
                    if (isFormPage){
                        startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.PL3_ANALYSE));
                    } else {
                        startActivity(new Intent(getActivity(), TrendChartsPaiLieSanActivity.class).putExtras(bundle));
                    }
                    break;
                case "PaiLieWu":
                    if (isFormPage){
                        startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.PL5_ANALYSE));
                    } else {
                        startActivity(new Intent(getActivity(), TrendChartsPaiLieWuActivity.class).putExtras(bundle));
                    }
                    break;
                case "QiXingCai":
                    if (isFormPage){
                        startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.QXC_ANALYSE));
                    } else {
                        // This id has no in-app chart screen, so both branches open the web view,
                        // each with a different address.
                        startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", "https://lottery.example/qxc/trend?fr=android"));
                    }
                    break;
                case "307":
                    if (isFormPage){
                        startActivity(new Intent(getActivity(), BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.QLC_ANALYSE));
                    } else {
                        // Unlike the other chart screens, this one starts without the gamecode and
                        // playcode bundle.
                        startActivity(new Intent(getActivity(), QlcTrendActivity.class));
                    }
                    break;
                default:
                    return;
            }
        }
    }

}
