/*
 * Base for the recommendation list pages: subclasses supply the request, cache key, action name
 * and response handling, while this class provides the adapter, layout, single-page loading, and
 * shared date and league-filter state. A DateChangedEvent stores the date, clears the filter and
 * refreshes. The subclass request then uses date, and its processResponse calls isLeagueHidden and
 * saveLeagueHistory before filling the adapter. A ParamsHolder whose name equals getActionFrom
 * replaces the filter and refreshes. openFilterActivity sends the current filter, or the saved
 * history, to MatchFilterActivity.
 */
package cn.pririrex.www.functions.matchlive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.activities.MatchFilterActivity;
import cn.pririrex.www.events.DateChangedEvent;
import cn.pririrex.www.events.ParamsHolder;
import cn.pririrex.www.entities.matchlive.MatchLiveInfo;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public abstract class MatchLiveFragment<T extends MatchLiveInfo> extends SwipeRefreshFragment<List<T>, BaseMultiItemQuickAdapter> {

    /**
     * Set only by DateChangedEvent; null until the first one arrives.
     */
    protected String date;
    /**
     * Null or empty shows every league; otherwise a league is shown only when it maps to true.
     */
    protected HashMap<String, Boolean> leagueFilter;


    @Override
    protected boolean isLoadMoreEnd() {
        // Together with hasNextPage returning false and a null load-more request, each refresh
        // loads a single page and nothing more.
        return true;
    }

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        // The adapter starts with no data; subclasses cast adapter back to
        // MatchLiveFragmentAdapter to append items.
        return finishLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_match_live_layout_new;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; between the two calls the fragment receives date
        // and filter events, and BlankItem in the start variants.
        EventBus.getDefault().register(this);
    }

    public MatchLiveFragmentAdapter finishLoading() {
        return new MatchLiveFragmentAdapter(null);
    }

    @Override
    public Call<List<T>> createRequest() {
        return null;
    }

    @Override
    public Call<List<T>> createLoadMoreRequest() {
        return null;
    }

    @Override
    public void processResponse(Response<List<T>> response, boolean isRefresh) {
    }

    @Override
    public boolean hasNextPage(Response<List<T>> response) {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    public void onEventMainThread(DateChangedEvent dce) {
        date = dce.getDate();
        // The filter is dropped because the leagues depend on the day; the next filter screen then
        // falls back to the history saved on refresh.
        leagueFilter = null;
        onRefresh();
    }

    public void onEventMainThread(ParamsHolder ph) {
        // Both pages of one sport return the same name, so one filter result applies to both
        // lists.
        if (getActionFrom().equals(ph.getName())) {
            leagueFilter = ph.getParams();
            onRefresh();
        }
    }


    protected abstract String getCacheKey();

    protected abstract String getActionFrom();


    /**
     * Runs only on a refresh: collects distinct non-empty league names, joins them with ",;" and
     * stores the string under getCacheKey when it differs from the saved one. Example: leagues A,
     * B, A and "" build ",;A,;B", which is trimmed to "A,;B". Any exception is printed and the
     * saved value is left as it was.
     */
    protected void saveLeagueHistory(List<T> dataItems, boolean isRefresh) {
        if (isRefresh) {
            try {
                //save leagues info
                String o = PrefUtils.getString(getActivity(), getCacheKey());
                //获取当前天赛事的种类
                String all = "";
                if (dataItems != null && dataItems.size() > 0) {
                    for (T item : dataItems) {
                        // The presence test matches whole names between separators in the joined
                        // string.
                        if (!(all + ",;").contains(",;" + item.getLeague() + ",;") && StringUtils.isNotEmpty(item.getLeague())) {
                            all += (",;" + item.getLeague());
                        }
                    }
                }
                // Drops the leading ",;"; an empty result stays empty and still replaces a
                // non-empty saved string.
                if (StringUtils.isNotEmpty(all) && all.length() > 2) {
                    all  = all.substring(2);
                }
                //两个一样不保存
                if (!all.equals(o)) {
                    PrefUtils.putString(getActivity(), getCacheKey(), all);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the filter screen with a map from league to checked state. It uses the current filter
     * when one is set; otherwise it marks every saved league true, so a saved "A,;B" gives {A:
     * true, B: true}.
     */
    protected void openFilterActivity() {
        HashMap<String, Boolean> prevList = new HashMap<>();
        //本fragmengt如果没有过筛选，就从本地读取筛选历史
        if (leagueFilter == null) {
            String all = PrefUtils.getString(getActivity(), getCacheKey());
            if (StringUtils.isNotEmpty(all)) {
                String[] split = all.split(",;");
                if (split != null && split.length > 0) {
                    for (String s : split) {
                        if (StringUtils.isNotEmpty(s) && !prevList.containsKey(s)) {
                            prevList.put(s, true);
                        }
                    }
                }
            }
        } else { //如果本fragment有筛选值，就取当前筛选值
            prevList.clear();
            prevList.putAll(leagueFilter);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("matchList", prevList);
        // True for both football classes, because the start variant extends
        // FootballRecommendFragment.
        bundle.putBoolean("isSoccer", this instanceof FootballRecommendFragment);
        // This is the same name that onEventMainThread(ParamsHolder) compares against.
        bundle.putString("actionFrom", getActionFrom());
        Intent intent = new Intent(getActivity(), MatchFilterActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Example: with the filter {A: true, B: false}, A is shown, B is hidden, and an unlisted C is
     * hidden too.
     */
    protected boolean isLeagueHidden(String leagueName) {
        return leagueFilter != null && leagueFilter.size() > 0
                && (!leagueFilter.containsKey(leagueName) || !leagueFilter.get(leagueName));
    }
}
