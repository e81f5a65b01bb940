/*
 * Lists finished football matches. It reuses SoccerLiveFragment's request URL, cache key and
 * adapter, but parses the feed to keep only match states -13, -12, -10 and -1, in reverse feed
 * order. Loading starts as soon as the view is created and runs again each time the live list
 * posts LiveDataLoadedEvent. A BlankItem event opens the league filter.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.events.BlankItem;
import cn.pririrex.www.events.LiveDataLoadedEvent;
import cn.pririrex.www.entities.SoccerLiveInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoccerLiveEndFragment extends SoccerLiveFragment {

    @Override
    public List<SoccerLiveInfo> parseData(String response, int count) {
        return parseMatches(response, count);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The GET is issued right after super has built the view, so the list loads without
        // waiting for a refresh.
        loadingManager.loadData(RecyclerViewLoadingManager.RequestType.GET);
        return view;
    }

    @Override
    public List<SoccerLiveInfo> parseMatches(String response, int count) {
        Gson gson = new Gson();
        List<SoccerLiveInfo> matches = gson.fromJson(response, new TypeToken<List<SoccerLiveInfo>>() {
        }.getType());
        matches = matches == null ? new ArrayList<SoccerLiveInfo>() : matches;
        List<SoccerLiveInfo> infos = new ArrayList<SoccerLiveInfo>();

        for (SoccerLiveInfo match : matches) {
            // A null selectedLeagues means no filter; otherwise only leagues mapped to true pass.
            if (selectedLeagues != null && !selectedLeagues.get(match.getLeague())) {
                continue;
            }

            // The missing break is harmless because the add is the last statement in the switch.
            switch (match.getMatchState()) {
                case -13:
                case -12:
                case -10:
                case -1:
                    infos.add(match);
            }
        }

        if (infos.size() > 0) {
            // Feed order A, B, C is shown as C, B, A.
            Collections.reverse(infos);
        } else {
            // Null rather than an empty list; SoccerLiveFragment.buildAdapter yields no adapter
            // for either case.
            infos = null;
        }

        return infos;
    }

    public void onEventMainThread(LiveDataLoadedEvent event) {
        loadingManager.refreshData();
    }

    public void onEventMainThread(BlankItem item) {
        openFilter();
    }

    @Override
    public int getRefreshInterval() {
        return -1;
    }

    @Override
    public void resetPaging() {
        // The feed is parsed whole with no pages, so resetting paging just reloads the full list.
        loadingManager.refreshData();
    }
}
