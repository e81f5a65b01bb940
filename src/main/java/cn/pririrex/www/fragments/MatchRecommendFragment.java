/*
 * Deprecated list variant that turns off the parent's polling by returning -1, so it loads nothing
 * on creation. It loads whenever a DateChangedEvent arrives, after storing the event's value as
 * categoryId and clearing the league filter so that openFilter rebuilds it from the cache. It also
 * separates rows with 6 dp dividers in the MainBg colour.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.events.DateChangedEvent;
import cn.pririrex.www.entities.MatchLiveBaseInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.utils.CommonUtils;

import com.app.vipc.R;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.HorizontalDividerItemDecoration;

@Deprecated
public abstract class MatchRecommendFragment<T extends MatchLiveBaseInfo> extends MatchLiveFragment<T> {

	protected String categoryId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
				.color(getContext().getResources().getColor(R.color.MainBg))
				.size(CommonUtils.dpToPx(getContext(), 6.0)).build());
		return view;
	}

	@Override
	public int getRefreshInterval() {
		return -1;
	}

	public void onEventMainThread(DateChangedEvent event) {
		categoryId = event.getValue();
		selectedLeagues = null;
		loadingManager.loadData(RecyclerViewLoadingManager.RequestType.GET);
	}
}
