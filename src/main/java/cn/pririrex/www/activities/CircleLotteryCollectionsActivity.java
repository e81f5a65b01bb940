/*
 * Shows a paged list of community posts collected for one lottery type, which arrives as the
 * "lottery_type" extra. MyUltimateRecyclerView drives loading through the refresh-listener
 * callbacks: onFirstDataRefresh supplies the first request, executeData builds or extends the
 * adapter, needLoadMore uses the residue count to decide whether more pages exist, and
 * onNextDataRefresh requests the page after the adapter's last id. The lottery type also picks the
 * action-bar title and the analytics event.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.entities.TopicPostList;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;
import cn.pririrex.www.ui.PostActions;
import cn.pririrex.www.views.MyUltimateRecyclerView;

import com.app.vipc.R;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Response;

public class CircleLotteryCollectionsActivity extends BaseActivity implements View.OnClickListener, MyUltimateRecyclerView.UltimateRecylerViewRefreshListener<TopicPostList>{

	private String lotteryType;
	private MyUltimateRecyclerView recyclerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ultimate_recycler_view_base);
		// Both request builders read this field, so it must be set before getFirstData is called
		// below.
		lotteryType = getIntent().getExtras().getString("lottery_type");
		setLotteryTitle(lotteryType);
		recyclerView = (MyUltimateRecyclerView) findViewById(R.id.RecyclerView);
		// The listener is registered before the first refresh so that getFirstData can call back
		// into this activity.
		recyclerView.setRecylerViewRefreshListener(this);
		recyclerView.setDividerSize(20);
		recyclerView.setFirstRefresh();
		recyclerView.getFirstData();
	}

	@Override
	public Call<TopicPostList> onFirstDataRefresh() {
		return ApiClient.getInstance().getCommunityApi().getLotteryCollection(lotteryType);
	}

	@Override
	public Call<TopicPostList> onNextDataRefresh(int currentPage, int numLoadMore) {
		// The next page is keyed by the id of the last loaded item, not by page number, so the
		// adapter from the first load must already be set.
		String lastId = ((MyCirclePlanRecyclerViewAdapter)recyclerView.getAdapter()).getLastId();
		return ApiClient.getInstance().getCommunityApi().getLotteryCollectionMore(lotteryType,lastId);
	}

	@Override
	public void executeData(Response<TopicPostList> response,boolean isFirst) {
		// A first-page response replaces the adapter, which drops old rows on refresh; later pages
		// are appended to the existing adapter.
		if (isFirst) {
			recyclerView.setAdapter(new MyCirclePlanRecyclerViewAdapter(response.body().getList()));
		}else {
			((MyCirclePlanRecyclerViewAdapter)recyclerView.getAdapter()).addItems(response.body().getList());
		}
	}

	@Override
	public boolean needLoadMore(Response<TopicPostList> response) {
		// Residue is the count still left to fetch: for example 12 keeps load-more on and 0 stops
		// it. A null response or null body also counts as nothing more.
		return response != null && response.body() != null && response.body().getResidue() > 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.circle_post_layout: {
				PostActions actions = new PostActions();
				actions.openPostDetail(v,false);
				break;
			}
			case R.id.like:
			case R.id.unLike:{
				PostActions actions = new PostActions();
				actions.likePost(v);
				break;
			}
			case R.id.HeadPortrait:{
				PostActions actions = new PostActions();
				actions.openUserSheet(v);
				break;
			}
			case R.id.imageView9:{
				PostActions actions = new PostActions();
				actions.openImageBrowser(v);
				break;
			}
		}
	}

	/**
	 * A type outside the four cases leaves the title empty and sends no analytics event.
	 */
	private void setLotteryTitle(String type) {
		String title = "";
		switch (type){
			case "ssq": {
				title = "双色球汇总";
				MobclickAgent.onEvent(this, "Comu_Collection_SSQ");
				break;
			}
			case "dlt": {
				title = "大乐透汇总";
				MobclickAgent.onEvent(this, "Comu_Collection_DLT");
				break;
			}
			case "fc3d": {
				title = "福彩3D汇总";
				MobclickAgent.onEvent(this, "Comu_Collection_3D");
				break;
			}
			case "pl3": {
				title = "排列三汇总";
				MobclickAgent.onEvent(this, "Comu_Collection_PL3");
				break;
			}
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setTitle(title);
		}
	}

}
