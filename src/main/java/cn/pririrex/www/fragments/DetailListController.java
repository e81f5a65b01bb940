/*
 * Drives a pull-to-refresh detail list. The constructor sets up the list view and wires the
 * scroll, pull-up, last-item and click listeners, then requests the first page. Each request
 * builds its path with getBaseUrl from channel, type and targetId, then appends "first" or a
 * "next/" cursor. The success callback parses the "list" array into DetailInfo items and appends
 * them to the activity's adapter. Paging state persists between calls: pageIndex serves score
 * pages and lastItemId serves article pages. refreshing records whether a pull-up started the
 * load, so an empty result can show a "nothing more" toast.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.DetailMainActivity;
import cn.pririrex.www.entities.DetailInfo;
import cn.pririrex.www.entities.TypeInfo;
import cn.pririrex.www.utils.JsonUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.AQuery;
import com.app.vipc.R;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class DetailListController {

    private String targetId; // 比赛或者site的target id
    private int type; //资讯、攻略、评分类型
    private int channel; //game or site 类型
    /**
     * Starts at 2 because the first request uses "first" instead of a page number. setType resets
     * it to 2, and each non-empty next-page response increments it on every channel and type,
     * though only channel 1 with type 1 puts it into the URL.
     */
    private int pageIndex = 2; //用于评分下一页

    private PullToRefreshListView pullToRefreshView;
    private DetailMainActivity.DetailAdapter adapter;
    private ListView listView;
    private AQuery viewQuery;
    /**
     * Overwritten for each article item parsed, so after a response it holds the last item's _id,
     * which the next article page request appends after "next/".
     */
    private String lastItemId; //用于文章下一页
    /**
     * Set true only by a pull-up. It is cleared by a last-item load, by any first load, and by an
     * unsupported type.
     */
    private boolean refreshing = false; //上拉刷新时为 true

    public DetailListController(String targetId, int type, int channel, PullToRefreshListView pullToRefreshView, AQuery viewQuery) {
        this.targetId = targetId;
        this.type = type;
        this.channel = channel;
        this.pullToRefreshView = pullToRefreshView;
        this.viewQuery = viewQuery;
        // setupListView must run before loadData because it assigns adapter, which the response
        // callback writes into.
        setupListView();
        bindListeners();
        loadData(true);
    }

    private void setupListView() {
        // Only pulling from the end triggers a refresh; the pull-down callback below is empty.
        pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = pullToRefreshView.getRefreshableView();
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setSelector(R.drawable.selector_personal_listview);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 根据首个可见项切换 detailRadioGroup 的显示

                switch (firstVisibleItem) {
                    // Only first visible positions 1 and 2 change the radio group. At any other
                    // position it keeps the last visibility set, so a fast scroll from 0 straight
                    // to 5 leaves it as it was.
                    case 1:
                        viewQuery.id(R.id.detailRadioGroup).visibility(View.INVISIBLE);
                        break;
                    case 2:
                        viewQuery.id(R.id.detailRadioGroup).visibility(View.VISIBLE);
                        break;
                }
            }
        });
        // The cast assumes the list already wraps its adapter in a HeaderViewListAdapter, as
        // ListView does once header or footer views exist.
        adapter = (DetailMainActivity.DetailAdapter) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter();
    }

    private void bindListeners() {

        pullToRefreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Reaching the last item loads the next page as a non-pull load, so an empty next
                // page does nothing at all.
                refreshing = false;
                loadData(false);
            }
        });
        pullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Marks the load as a pull-up so an empty next page shows the NothingMore toast.
                refreshing = true;
                loadData(false);
            }

        });
        pullToRefreshView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long i) {
                // Items of type 2 do not open anything; other types open the item's id in
                // ArticleWebviewActivity.
                if (type != 2) {
                    Bundle bundle = new Bundle();
                    HeaderViewListAdapter listAdapter = (HeaderViewListAdapter) listView.getAdapter();

                    // Positions are offset by 3 to skip the rows before the adapter's items, so
                    // position 5 maps to adapter item 2. Positions outside the adapter's range are
                    // ignored.
                    if (position - 3 >= 0 && position - 3 < listAdapter.getWrappedAdapter().getCount()) {
                        DetailInfo tempInfo = (DetailInfo) listAdapter.getWrappedAdapter().getItem(position - 3);
                        if (tempInfo != null && tempInfo.getItemId() != null) {
                            bundle.putString("webview_params", tempInfo.getItemId());
                            Intent intent = new Intent(view.getContext(), ArticleWebviewActivity.class).putExtras(bundle);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            view.getContext().startActivity(intent);
                        }
                    }

                }
            }

        });
    }

    public void setType(int type) {
        // The page counter resets and the first page reloads whether or not the type changes.
        pageIndex = 2;
        if (this.type != type) {
            this.type = type;
        }
        loadData(true);
    }

    public void loadData(boolean first) {
        // Only types 0 and 1 are loaded. Any other type, such as 2, returns without a request and
        // clears refreshing.
        if (type > 1 || type < 0) {
            refreshing = false;
            return;
        }
        String url;
        if (first) {
            refreshing = false;
            url = getBaseUrl() + "first";
        } else if (channel == 1 && type == 1) {// 只有评分用的是页码
            // For example, channel 1 and type 1 with pageIndex 2 requests
            // "sites/{targetId}/scores/next/2".
            url = getBaseUrl() + "next/" + pageIndex;
        } else {
            url = getBaseUrl() + "next/" + lastItemId;
        }
        ApiClient.getInstance().getDcApi().getDetailList(url).enqueue(new ResponseCallback<JsonObject>() {

            @Override
            protected void responseSuccessful(Response<JsonObject> response) {
                super.responseSuccessful(response);
                // Stops the refresh indicator before parsing, so it ends even if parsing then
                // throws a JSONException.
                pullToRefreshView.onRefreshComplete();
                try {
                    JSONObject json = new JSONObject(response.body().toString());
                    JSONArray jsonArray = JsonUtils.getJsonArray(json, "list",(JSONArray)null );
                    ArrayList<TypeInfo> list = new ArrayList<>();
                    // On an empty list, a pull-up only shows a toast. A first load passes the
                    // empty list to the adapter and disables pulling. A last-item load changes
                    // nothing.
                    if (jsonArray.length() == 0) {
                        if (refreshing) {
                            ToastUtils.showToast(pullToRefreshView.getContext(), pullToRefreshView.getContext().getText(R.string.NothingMore));
                        } else if (first) {
                            adapter.addItems(list, first);
                            //攻略和资讯显示为空
                            if (channel != 1) {
                                viewQuery.id(R.id.tvNodata).visibility(View.VISIBLE);
                                pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                            } else {
                                //站点显示暂无数据提示
                                ToastUtils.showToast(pullToRefreshView.getContext(), pullToRefreshView.getContext().getText(R.string.NoDateInformation));
                                pullToRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        }
                    } else {
                        // A non-empty first page hides the empty-state view and turns pull-up back
                        // on, undoing the DISABLED mode left by an earlier empty first load.
                        if (first) {
                            viewQuery.id(R.id.tvNodata).visibility(View.GONE);
                            pullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        }

                        for (int i = 0; i < jsonArray.length(); i++) {
                            try {
                                DetailInfo item = new DetailInfo(0);
                                JSONObject data_item = jsonArray.getJSONObject(i);
                                // Channel 1 with type 1 yields score items; every other
                                // combination yields article items with an id, title and
                                // description.
                                if (channel == 1 && type == 1) {
                                    item.setItemScore(Float.parseFloat(JsonUtils.getString(data_item, "overall", "0.0")));
                                    item.setComment(JsonUtils.getString(data_item, "comment", ""));
                                    // Date and nickname are read in their own try block, so a
                                    // failure there still keeps the item with its score and
                                    // comment set.
                                    try {
                                        // Keeps at most the first 10 characters of updateTime.
                                        item.setSubmitDate(datePart(JsonUtils.getString(data_item, "updateTime", "")));
                                        // Uses the VipcUser string when no nickname is found.
                                        item.setNickName(JsonUtils.getString(JsonUtils.getJsonObject(data_item, "user",(JSONObject)null), "nickname", pullToRefreshView.getContext().getString(R.string.VipcUser)));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    item.setItemId(JsonUtils.getString(data_item, "_id", ""));
                                    item.setTitle(JsonUtils.getString(data_item, "title", ""));
                                    try {
                                        item.setSubmitDate(datePart(JsonUtils.getString(data_item, "submitTime", "")));

                                        //简介显示
                                        String introduction = JsonUtils.getString(data_item, "introduction", pullToRefreshView.getContext().getString(R.string.Nodata));
                                        String desc;
                                        // Introductions longer than 32 characters keep their first
                                        // 32 and end with "......". A 40-character text therefore
                                        // becomes 32 characters plus the dots; either way the text
                                        // is wrapped in a <p> element.
                                        if (introduction.length() > 32) {
                                            introduction = JsonUtils.getString(data_item, "introduction", pullToRefreshView.getContext().getText(R.string.Nodata).toString()).substring(0, 32);
                                            desc = "<p>" + introduction + "......</p>";
                                        } else {
                                            desc = "<p>" + JsonUtils.getString(data_item, "introduction", pullToRefreshView.getContext().getText(R.string.Nodata).toString()) + "</p>";
                                        }

                                        item.setDescription(desc);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    lastItemId = JsonUtils.getString(data_item, "_id", "");
                                }
                                // Type and channel are read when the response arrives, not when
                                // the request was sent.
                                item.setPageIndex(type);
                                item.setChannel(channel);
                                list.add(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        adapter.addItems(list, first);
                        if (!first) {
                            // After next page 2 succeeds, pageIndex becomes 3 for the following
                            // request.
                            pageIndex++;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the first 10 characters of a longer string, so a 19-character timestamp becomes 10
     * characters; shorter or empty strings pass through unchanged.
     */
    private static String datePart(String date) {
        return date.length() > 10 ? date.substring(0, 10) : date;
    }

    /**
     * Channel 1 maps to site paths and any other channel to game paths. Type 1 selects scores or
     * skill, and every other type falls through to the articles path. Every path ends with "/" so
     * loadData can append "first" or "next/…".
     */
    public String getBaseUrl() {
        String url;
        if (channel == 1) {
            switch (type) {
                case 0: //资讯
                default:
                    url = "sites/" + targetId + "/articles/activity/";
                    break;
                case 1: //评分
                    url = "sites/" + targetId + "/scores/";
                    break;
            }
        } else {
            switch (type) {
                case 0: //资讯
                default:
                    url = "games/" + targetId + "/articles/experts/";
                    break;
                case 1: //攻略
                    url = "games/" + targetId + "/articles/skill/";
                    break;
            }
        }
        return url;
    }


}
