package cn.pririrex.www.functions.liveroom.bet;

import app.api.ApiClient;

import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.entities.LiveBetInfo;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;

import retrofit2.Response;

/**
 * The room's 竞猜 (bet) tab. It shows the two teams as the room hands them over and whether betting
 * is closed (the match has ended), and loads the match's bets (arguments "type" and "matchId")
 * each time the tab is selected.
 */
public class LiveBetFragment extends BaseFragment {

    private String leftTeam;
    private String rightTeam;
    private boolean matchEnded;
    private boolean betPanelVisible = true;
    /** The last answer of the bet request, or null before the first one. */
    private Response<LiveBetInfo> betResult;

    @Override
    protected void initData(Bundle savedInstance) {
        super.initData(savedInstance);
        setContentLayout(R.layout.fragment_live_bet);
        showState();
    }

    /** Called by the room when this tab becomes the current page: reloads the match's bets. */
    public void onTabSelected() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        ApiClient.getInstance().getLiveApi().loadBetDetail(arguments.getString("type"), arguments.getString("matchId"))
                .enqueue(new ResponseCallback<LiveBetInfo>() {
                    @Override
                    public void onResponse(retrofit2.Call<LiveBetInfo> call, Response<LiveBetInfo> response) {
                        betResult = response;
                        super.onResponse(call, response);
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(() -> showState());
                        }
                    }
                });
    }

    /** Shows the teams, the open / closed state and the panel as far as the view exists. */
    private void showState() {
        if (query == null || getContentView() == null) {
            return;
        }
        query.id(R.id.betPanel).visibility(betPanelVisible ? View.VISIBLE : View.GONE);
        query.id(R.id.leftTeam).text(leftTeam == null ? "" : leftTeam);
        query.id(R.id.rightTeam).text(rightTeam == null ? "" : rightTeam);
        query.id(R.id.betState).text(matchEnded ? "比赛已结束，竞猜已截止" : "竞猜进行中");
    }

    public String getLeftTeam() {
        return leftTeam;
    }

    public void setLeftTeam(String leftTeam) {
        this.leftTeam = leftTeam;
        showState();
    }

    public String getRightTeam() {
        return rightTeam;
    }

    public void setRightTeam(String rightTeam) {
        this.rightTeam = rightTeam;
        showState();
    }

    public void setMatchEnded(boolean matchEnded) {
        this.matchEnded = matchEnded;
        showState();
    }

    /** The bets loaded last, or null before any loaded. */
    public LiveBetInfo getBetInfo() {
        return betResult == null ? null : betResult.body();
    }

    /** The last answer of the bet request (successful or not), or null before the first one. */
    public Response<LiveBetInfo> getBetResult() {
        return betResult;
    }

    public void setBetPanelVisible(boolean visible) {
        this.betPanelVisible = visible;
        showState();
    }
}
