/*
 * Base for live match lists. It builds a RecyclerViewLoadingManager with the subclass as its data
 * source and, when getRefreshInterval() is positive, loads once and then requests data again on
 * that period. A floating button appears once the list is scrolled past its first item and
 * triggers an immediate refresh with a spinning animation. League filtering goes out through
 * openFilter to MatchFilterActivity and comes back as a ParamsHolder event, which stores the
 * selection and refreshes. onDestroy cancels the timer and drops the EventBus registration.
 */
package cn.pririrex.www.fragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.pririrex.www.activities.MatchFilterActivity;
import cn.pririrex.www.events.ParamsHolder;
import cn.pririrex.www.entities.BasketballLiveInfo;
import cn.pririrex.www.entities.MatchLiveBaseInfo;
import cn.pririrex.www.manager.RecyclerViewLoadingManager;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;
import com.app.vipc.databinding.FragmentMatchLiveLayoutBinding;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public abstract class MatchLiveFragment<T extends MatchLiveBaseInfo> extends Fragment
		implements RecyclerViewLoadingManager.ListDataSource<List<T>>{

	protected UltimateRecyclerView recyclerView;
	protected RecyclerViewLoadingManager loadingManager;
	// 用于存selectedLeagues的数据
	protected HashMap<String, Boolean> selectedLeagues;

	private Handler refreshHandler;
	private Runnable refreshRunnable;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FragmentMatchLiveLayoutBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_match_live_layout, container, false);
		View view = binding.getRoot();
		recyclerView = (UltimateRecyclerView) view.findViewById(R.id.RecyclerView);
		loadingManager = new RecyclerViewLoadingManager(this, recyclerView, getActivity());
		recyclerView.displayCustomFloatingActionView(false);
		// A zero or negative interval turns off the initial load, the timer and the floating
		// button; such subclasses load on their own, as MatchRecommendFragment does.
		if (getRefreshInterval() > 0) {
			loadingManager.loadData(RecyclerViewLoadingManager.RequestType.GET);
			refreshHandler = new Handler();
			refreshRunnable = new Runnable() {
				@Override
				public void run() {
					resetPaging();
					// Rescheduling after each refresh gives a fixed period, 30000 ms by default.
					refreshHandler.postDelayed(this, getRefreshInterval());
					Log.i("dzj", "refresh");
				}
			};
			refreshHandler.postDelayed(refreshRunnable, getRefreshInterval());
			RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					// Assumes the inner list uses a LinearLayoutManager. With item 0 at the top
					// the button is hidden; from item 1 on it is shown.
					int firstVisibleItemPosition = ((LinearLayoutManager)MatchLiveFragment.this.recyclerView.mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
					if (firstVisibleItemPosition > 0) {
						MatchLiveFragment.this.recyclerView.displayCustomFloatingActionView(true);
					}else {
						MatchLiveFragment.this.recyclerView.displayCustomFloatingActionView(false);
					}
				}
			};
			recyclerView.mRecyclerView.addOnScrollListener(scrollListener);
			// Inflates the floating button from the layout and keeps it hidden until the list scrolls.
			recyclerView.showFloatingButtonView();
			recyclerView.displayCustomFloatingActionView(false);
			recyclerView.getCustomFloatingActionView().setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh);
					anim.setRepeatMode(Animation.RESTART);
					// The spin restarts and repeats without limit.
					anim.setRepeatCount(Animation.INFINITE);
					MatchLiveFragment.this.recyclerView.getCustomFloatingActionView().startAnimation(anim);
					resetPaging();
				}
			});
		}
		// Posted so that the refresh indicator is set after the view is laid out.
		recyclerView.post(new Runnable() {
			@Override
			public void run() {
				recyclerView.setRefreshing(true);
			}
		});
		return view;
	}

	@Override
	public boolean hasMore() {
		// Reports a single page with nothing more to load.
		return false;
	}

	@Override
	public String fetchUrl(String rawData) {
		return null;
	}

	@Override
	public String buildUrl(int page, int pageSize) {
		return null;
	}

	@Override
	public void resetPaging() {
		// Here a reset means a full GET request again, not a page-counter reset.
		loadingManager.requestData(RecyclerViewLoadingManager.RequestType.GET);
	}

	@Override
	public boolean isRefresh() {
		return true;
	}

	// 打开过滤界面
	protected void openFilter() {
		HashMap<String, Boolean> initMap = new HashMap<>();
		// With no filter chosen yet, the map is rebuilt from the cached JSON list. Each league
		// becomes a key set to true, and repeated leagues collapse into one entry. If parsing
		// yields no list, the map stays empty.
		if (selectedLeagues == null) {
			Gson gson = new Gson();
			String json = PrefUtils.getString(getActivity().getApplicationContext(), getCacheKey());
			List<BasketballLiveInfo> infoList = gson.fromJson(json, new TypeToken<List<BasketballLiveInfo>>() {
			}.getType());
			if (infoList != null) {
				for (BasketballLiveInfo item : infoList) {
					initMap.put(item.getLeague(), true);
				}
			}
		} else {
			// Passes the current selection map itself, not a copy.
			initMap = selectedLeagues;
		}
		Bundle b = new Bundle();
		b.putSerializable("matchList", initMap);
		// True only for the two soccer subclasses; every other subclass sends false.
		b.putBoolean("isSoccer", this instanceof SoccerLiveEndFragment || this instanceof SoccerRecommendFragment);

		Intent intent = new Intent(getActivity(), MatchFilterActivity.class);
		intent.putExtras(b);
		startActivity(intent);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(ParamsHolder holder) {
		// Every registered instance receives this event, so each live list takes the new selection
		// and refreshes.
		selectedLeagues = holder.getParams();
		resetPaging();
	}

    @Override
    public void onDestroy() {
		// Removes pending refreshes before teardown so the timer cannot fire on a destroyed
		// fragment; both fields are null when polling was disabled.
		if (refreshHandler != null && refreshRunnable != null) {
			refreshHandler.removeCallbacks(refreshRunnable);
		}
        super.onDestroy();
		EventBus.getDefault().unregister(this);
    }

	public int getRefreshInterval() {
		// In milliseconds; subclasses return zero or less to disable polling.
		return 30000;
	}
}
