/*
 * Deprecated list of football matches for the date held in categoryId. parseMatches filters by
 * league, puts state 0 first and states -14 and -11 after it, and posts PositionHolder(0) when
 * matches remain or PositionHolder(1) when none do. A blank response returns an empty list and
 * posts nothing. A parsed but empty result returns null.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.SoccerRecommendRecyclerViewAdapter;
import cn.pririrex.www.events.PositionHolder;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SoccerRecommendFragment extends MatchRecommendFragment<SoccerRecommendInfo> {

    @Override
    public RecyclerViewBaseAdapter createAdapter(List<SoccerRecommendInfo> result) {
        return buildAdapter(result);
    }

    @Override
    public List<SoccerRecommendInfo> parseData(String response, int count) {
        return parseMatches(response, count);
    }

    public RecyclerViewBaseAdapter buildAdapter(List<SoccerRecommendInfo> matches) {
        return matches == null || matches.isEmpty() ? null : new SoccerRecommendRecyclerViewAdapter(matches);
    }

    @Override
    public String getRequestUrl() {
        // categoryId from the base class is appended as the last path segment.
        return ServerUrls.BET_ODDS_MAIN + "football/schedule/date/" + categoryId;
    }

    public List<SoccerRecommendInfo> parseMatches(String response, int count) {
        List<SoccerRecommendInfo> infos;

        // A null or whitespace-only body skips Gson and posts no PositionHolder; buildAdapter
        // still yields no adapter for the empty list.
        if (response == null || response.trim().length() == 0) {
            infos = new ArrayList<SoccerRecommendInfo>();
        } else {
            Gson gson = new Gson();
            List<SoccerRecommendInfo> matches = gson.fromJson(response, new TypeToken<List<SoccerRecommendInfo>>() {
            }.getType());
            matches = matches == null ? new ArrayList<SoccerRecommendInfo>() : matches;

            infos = new ArrayList<SoccerRecommendInfo>();

            List<SoccerRecommendInfo> suspendInfos = new ArrayList<SoccerRecommendInfo>();

            for (SoccerRecommendInfo match : matches) {
                if (selectedLeagues != null) {
                    // A null league is looked up as an empty string. The containsKey test means a
                    // league missing from the map is skipped instead of get returning null for
                    // unboxing.
                    String league = match.getLeague() != null ? match.getLeague() : "";
                    if (!selectedLeagues.containsKey(league) || !selectedLeagues.get(league)) {
                        continue;
                    }
                }

                // Only state 0 goes in the main group, unlike the states 0 to 4 that the live list
                // accepts.
                switch (match.getMatchState()) {
                    case 0:
                        infos.add(match);
                        break;
                    case -14:
                    case -11:
                        suspendInfos.add(match);
                }
            }
            infos.addAll(suspendInfos);

            if (infos.size() > 0) {
                // The value posted depends only on whether any match survived the filter.
                EventBus.getDefault().post(new PositionHolder(0));
            } else {
                EventBus.getDefault().post(new PositionHolder(1));
                infos = null;
            }
        }

        return infos;
    }

    @Override
    public String getCacheKey() {
        return "soccer_recommend";
    }

}
