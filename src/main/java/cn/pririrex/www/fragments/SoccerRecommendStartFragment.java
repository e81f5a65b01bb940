/*
 * Deprecated variant that keeps SoccerRecommendFragment's URL, cache key and adapter but selects
 * other states. States -1 and 1 to 4 form the first group and states -13, -12 and -10 the second.
 * The combined list is then reversed, and no PositionHolder is posted. A BlankItem event opens the
 * league filter.
 */
package cn.pririrex.www.fragments;

import cn.pririrex.www.events.BlankItem;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Deprecated
public class SoccerRecommendStartFragment extends SoccerRecommendFragment {

    @Override
    public List<SoccerRecommendInfo> parseData(String response, int count) {
        return parseMatches(response, count);
    }

    @Override
    public List<SoccerRecommendInfo> parseMatches(String response, int count) {
        Gson gson = new Gson();
        // Unlike the parent, there is no blank-body check before parsing.
        List<SoccerRecommendInfo> matches = gson.fromJson(response, new TypeToken<List<SoccerRecommendInfo>>() {
        }.getType());
        matches = matches == null ? new ArrayList<SoccerRecommendInfo>() : matches;
        List<SoccerRecommendInfo> infos = new ArrayList<SoccerRecommendInfo>();
        List<SoccerRecommendInfo> suspendInfos = new ArrayList<SoccerRecommendInfo>();

        for (SoccerRecommendInfo match : matches) {
            // A league passes only if it is in the map and mapped to true.
            if (selectedLeagues != null && !(selectedLeagues.containsKey(match.getLeague())
                    && selectedLeagues.get(match.getLeague()))) {
                continue;
            }

            switch (match.getMatchState()) {
                case -13:
                case -12:
                case -10:
                    suspendInfos.add(match);
                    break;
                case -1:
                case 1:
                case 2:
                case 3:
                case 4:
                    infos.add(match);
                    break;
            }
        }
        infos.addAll(suspendInfos);

        if (infos.size() > 0) {
            // Reversing after the append puts the second group first: [1, 2] plus [-10] becomes
            // [1, 2, -10], then [-10, 2, 1].
            Collections.reverse(infos);
        } else {
            infos = null;
        }

        return infos;
    }

    public void onEventMainThread(BlankItem item) {
        openFilter();
    }
}
