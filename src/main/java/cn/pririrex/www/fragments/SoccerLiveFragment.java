/*
 * Supplies the live football list to MatchLiveFragment: its request URL, cache key, parser and
 * adapter. parseMatches turns the JSON array into SoccerLiveInfo objects and drops leagues that
 * are filtered out. It puts states 0 to 4 first and states -14 and -11 after them, and returns
 * null when nothing remains, so buildAdapter yields no adapter. A non-empty result posts
 * LiveDataLoadedEvent, which SoccerLiveEndFragment uses to reload its own list.
 */
package cn.pririrex.www.fragments;

import android.view.animation.Animation;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.adapters.SoccerLiveRecyclerViewAdapter;
import cn.pririrex.www.events.LiveDataLoadedEvent;
import cn.pririrex.www.entities.SoccerLiveInfo;
import cn.pririrex.www.entities.ServerUrls;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SoccerLiveFragment extends MatchLiveFragment<SoccerLiveInfo> {

    @Override
    public RecyclerViewBaseAdapter createAdapter(List<SoccerLiveInfo> result) {
        return buildAdapter(result);
    }

    @Override
    public List<SoccerLiveInfo> parseData(String response, int count) {
        return parseMatches(response, count);
    }

    public RecyclerViewBaseAdapter buildAdapter(List<SoccerLiveInfo> matches) {
        // Both a null and an empty list give a null adapter.
        return matches == null || matches.isEmpty() ? null : new SoccerLiveRecyclerViewAdapter(matches);
    }

    @Override
    public String getRequestUrl() {
        return ServerUrls.BET_ODDS_MAIN + "now/football/";
    }

    public List<SoccerLiveInfo> parseMatches(String response, int count) {
        Gson gson = new Gson();
        // Gson returns null for an empty body, which the next line replaces with an empty list.
        List<SoccerLiveInfo> matches = gson.fromJson(response, new TypeToken<List<SoccerLiveInfo>>() {
        }.getType());
        matches = matches == null ? new ArrayList<SoccerLiveInfo>() : matches;
        List<SoccerLiveInfo> infos = new ArrayList<SoccerLiveInfo>();
        List<SoccerLiveInfo> suspendinfos = new ArrayList<SoccerLiveInfo>();

        for (SoccerLiveInfo match : matches) {
            if (selectedLeagues != null && !selectedLeagues.get(match.getLeague())) {
                continue;
            }

            // States 0 to 4 break out after being added; -14 and -11 reach the end of the switch,
            // and every other state is dropped.
            switch (match.getMatchState()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    infos.add(match);
                    break;
                case -14:
                case -11:
                    suspendinfos.add(match);
            }
        }
        // The second group is appended after the first, so states [-11, 2, 0] come out as [2, 0,
        // -11].
        infos.addAll(suspendinfos);

        if (infos.size() > 0) {
            EventBus.getDefault().post(new LiveDataLoadedEvent());
            // After 600 ms the floating action view's animation, if it has one, is told not to
            // repeat, so it stops after its current cycle.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Animation animation = recyclerView.getCustomFloatingActionView().getAnimation();
                    if (animation != null) {
                        animation.setRepeatCount(0);
                    }
                }
            }, 600);
        } else {
            infos = null;
        }

        return infos;
    }

    @Override
    public String getCacheKey() {
        return "soccer_live";
    }
}
