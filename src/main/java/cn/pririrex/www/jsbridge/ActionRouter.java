/*
 * Turns a JSON command into an app action: execute parses it with Gson into an AppEntity and
 * branches on its action string. A page action opens a screen, starts a download or sends a URL to
 * a browser or the WebView; put copies one argument into a field; get records item0 as the result
 * value. Stored values are read back through the getters, so callers run execute first. Any
 * exception during dispatch is printed and swallowed, so a malformed command just stops where it
 * failed.
 */
package cn.pririrex.www.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import cai88.common.StringUtils;
import cai88.dlt.TrendChartsDaletouActivity;
import cai88.entrance.TrendCollectionActivity;
import cai88.fc3d.TrendCharts3DActivity;
import cai88.pl3.TrendChartsPaiLieSanActivity;
import cai88.pl5.TrendChartsPaiLieWuActivity;
import cai88.ssq.TrendChartsSsqActivity;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.activities.DetailMainActivity;
import cn.pririrex.www.activities.DiscoveryActivity;
import cn.pririrex.www.activities.FeedBackActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.activities.NumberLotteryHelperActivity;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.functions.home.columns.ColumnsDetailActivity;
import cn.pririrex.www.functions.home.lotteryresult.ResultLobbyActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomForSpecialEventActivity;
import cn.pririrex.www.functions.matchlive.MatchRecommendActivity;
import cn.pririrex.www.functions.recharge.RechargeActivity;
import cn.pririrex.www.functions.userassignment.AssigmentListActivity;
import cn.pririrex.www.utils.ApkDownloader;
import cn.pririrex.www.utils.LaunchAppletHelper;

import com.google.gson.Gson;

import java.net.URISyntaxException;

public class ActionRouter {

	/**
	 * Command text read by execute; stays empty with the one-argument constructor until setJson
	 * supplies it.
	 */
	private String json = "";
	private String topicId = null;
	private String articleId = null;
	private int commentCount;
	private String action = null;
	private String type = null;
	private String title = null;
	private String about = null;
	private String resultValue;
	private Context context;
	private WebView webView;
	private String url;
	/**
	 * Zero makes an in-app browser link open BrowserWebviewActivity; any other value loads it into
	 * webView, which must then be non-null.
	 */
	private int mode;
	private Gson gson;
	private AppEntity.ArgumentsEntity shareArguments;

	/**
	 * Leaves webView null and mode 0, so browser links from this instance never touch a WebView.
	 */
	public ActionRouter(Context context) {
		this.context = context;
		webView = null;
		mode = 0;
		gson = new Gson();
	}

	public ActionRouter(String json, Context context, WebView webView, int mode) {
		this.json = json;
		this.context = context;
		this.webView = webView;
		this.mode = mode;
		gson = new Gson();
	}

	public void execute() {
		dispatchJson();
	}

	private void dispatchJson() {
		try {
			AppEntity entity = gson.fromJson(json, AppEntity.class);

			action = entity.getAction();
			type = entity.getType();
			String item0 = null;
			String item1 = null;
			String item2 = null;
			if (entity.getArguments() != null) {
				item0 = entity.getArguments().getItem0();
				item1 = entity.getArguments().getItem1();
				item2 = entity.getArguments().getItem2();
			}

			// A null action makes this string switch throw a NullPointerException, which the catch
			// absorbs after action and type are already recorded.
			switch (entity.getAction()) {
			case "page":
				// Example: item0 a URL, item1 in, item2 empty goes to handleLiveAction with in;
				// with item2 set it goes to handleDownload instead. An empty item1 is passed as an
				// empty string, so item1 checks take their fallback branch.
				if (StringUtils.isNotEmpty(item1)) {
					if (StringUtils.isNotEmpty(item2)){
						handleDownload(entity.getType(), item0, item1, item2);
					}else {
						handleLiveAction(entity.getType(), item0, item1);
					}
				} else {
					handleLiveAction(entity.getType(), item0, "");
				}
				break;
			case "put":
				// Arguments may be null here; storeArgument then throws and the catch drops the
				// put.
				storeArgument(entity.getType(), entity.getArguments());
				break;
			case "get":
				resultValue = item0;
				break;
			default:
				break;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 处理下载跳转
	 */
    public void handleDownload(String type, String item0, String item1, String item2) {
        // Only type download acts; the file name is vipc_, the current epoch milliseconds, a dot
        // and item2 as extension, and item2 equal to apk in any case sets the downloader's boolean
        // flag.
        switch (type) {
            case "download":
                ApkDownloader downloader = new ApkDownloader(context, "apk".equalsIgnoreCase(item2));
                downloader.download(item0, item1, "vipc_" + System.currentTimeMillis() + "." + item2);
                break;
        }
    }

	/**
	 * 处理简单跳转
	 */
	public void handleSimpleAction(String type, String item0) {
		// Each case fills only the extras its target reads; unknown types open nothing.
		Bundle bundle = new Bundle();

		switch (type) {
		case "login":
			// login and signup differ only in this toast flag; both forward item0 as reg_params.
			bundle.putBoolean("toast_weclcome_reg", false);
			bundle.putString("reg_params", item0);
			startPage(LoginActivity.class, bundle);
			break;

		case "signup":
			bundle.putBoolean("toast_weclcome_reg", true);
			bundle.putString("reg_params", item0);
			startPage(LoginActivity.class, bundle);
			break;

		case "suggest":
			startPage(FeedBackActivity.class, null);
			break;

		case "site":
			bundle.putString("channel_id", item0);
			bundle.putInt("page_index", 1);
			startPage(DetailMainActivity.class, bundle);
			break;

		case "game":
			bundle.putString("channel_id", item0);
			bundle.putInt("page_index", 0);
			startPage(DetailMainActivity.class, bundle);
			break;

		case "article":
			// Also records item0 as url, so getUrl returns the article address after this call.
			setUrl(item0);
			bundle.putString("webview_params", item0);
			startPage(ArticleWebviewActivity.class, bundle);
			break;

		case "column":
			bundle.putString("id", item0);
			startPage(ColumnsDetailActivity.class, bundle);
			break;

		case "results":
			startPage(ResultLobbyActivity.class, null);
			break;

		case "games":
			startPage(DiscoveryActivity.class, null);
			break;

		case "sites":
			bundle.putBoolean("game", false);
			startPage(DiscoveryActivity.class, bundle);
			break;

		case "trend":
			// An item0 outside these five codes opens nothing; a null item0 makes this switch
			// throw.
			switch (item0) {
			case "ssq":
				bundle.putString("gamecode", "ssq");
				bundle.putString("playcode", "001-00-01");
				startPage(TrendChartsSsqActivity.class, bundle);
				break;

			case "dlt":
				bundle.putString("gamecode", "ChaoJiDaLeTou");
				bundle.putString("playcode", "113-00-01");
				startPage(TrendChartsDaletouActivity.class, bundle);
				break;

			case "fc3d":
				bundle.putString("gamecode", "3d");
				bundle.putString("playcode", "002-01-01");
				startPage(TrendCharts3DActivity.class, bundle);
				break;

			case "pl3":
				bundle.putString("gamecode", "PaiLieSan");
				bundle.putString("playcode", "108-01-01");
				startPage(TrendChartsPaiLieSanActivity.class, bundle);
				break;

			case "pl5":
				bundle.putString("gamecode", "PaiLieWu");
				bundle.putString("playcode", "109-00-01");
				startPage(TrendChartsPaiLieWuActivity.class, bundle);
				break;
			}
			break;

		case "singles":
			if ("jczq".equals(item0)) {
				startPage(MatchRecommendActivity.class, null);
			} else if ("jclq".equals(item0)) {
				bundle.putInt("defaultLive", 1);
				startPage(MatchRecommendActivity.class, bundle);
			}
			break;

		case "checkup":
			if ("ssq".equals(item0)) {
				startPage(NumberLotteryHelperActivity.class, null);
			} else if ("dlt".equals(item0)) {
				bundle.putInt("viewpager_position", 1);
				startPage(NumberLotteryHelperActivity.class, bundle);
			}
			break;
		case "trends":
			startPage(TrendCollectionActivity.class, null);
			break;

		case "payMall":
			// payType is 1 only for jd and 0 for anything else, including null.
			bundle.putInt("payType", "jd".equals(item0) ? 1 : 0);
			startPage(RechargeActivity.class, bundle);

			break;

		case "userTask":
			// Logged-out users are sent to LoginActivity instead of the task list.
			if (!StateManager.getInstance().isLoggedIn()) {
				startPage(LoginActivity.class, null);
			} else {
				startPage(AssigmentListActivity.class, null);
			}
			break;
		}
	}

	/**
	 * 处理跳转
	 */
	public void handleLiveAction(String type, String item0, String item1) {

		/* 基本操作 */
		handleSimpleAction(type, item0);

		// The two switches match disjoint type sets, so at most one of handleSimpleAction and this
		// block starts a page.
		Bundle bundle = new Bundle();

		/* 直播、web页面、小程序 */
		switch (type) {
		case "live": {
			bundle.putString("type", item0);
			bundle.putString("matchId", item1);
			Class classType;
			switch (item0) {
				case "ticai":
				case "fucai":
					classType = LiveRoomDigitLotteryActivity.class;
					break;
				case "room":
					classType = LiveRoomForSpecialEventActivity.class;
					// Overrides the type extra put above, so the special-event room receives other
					// instead of room.
					bundle.putString("type", "other");
					break;
				default:
					classType = LiveRoomActivity.class;
			}
			startPage(classType, bundle);
			break;
		}

		case "browser": {
			// in follows mode; out leaves the app through openUri; any other value, empty
			// included, falls back to BrowserWebviewActivity.
			if ("in".equalsIgnoreCase(item1)) {
				if (mode == 0) {
					bundle.putString("webview_params", item0);
					startPage(BrowserWebviewActivity.class, bundle);
				} else {
					webView.loadUrl(item0);
				}
			} else if ("out".equalsIgnoreCase(item1)) {
				openUri(item0);
			} else {
				bundle.putString("webview_params", item0);
				startPage(BrowserWebviewActivity.class, bundle);
			}
			break;
		}

		case "weixinApp":
			LaunchAppletHelper.launch(context, item0, item1);
			break;
		}
	}

	/**
	 * Each type writes one field later read by a getter; articleTitle and title share title,
	 * articleAbout and about share about, and unknown types are ignored.
	 */
	private void storeArgument(String type, AppEntity.ArgumentsEntity entity) {
		switch (type) {
		case "articleId":
			this.articleId = entity.getItem0();
			break;

		case "topicId":
			this.topicId = entity.getItem0();
			break;

		case "commentCount":
			// A non-numeric item0 throws NumberFormatException, caught in dispatchJson, so
			// commentCount keeps its previous value.
			this.commentCount = Integer.parseInt(entity.getItem0());
			break;

		case "articleTitle":
			this.title = entity.getItem0();
			break;

		case "articleAbout":
			this.about = entity.getItem0();
			break;

		case "url":
			this.url = entity.getItem0();
			break;

		case "title":
			this.title = entity.getItem0();
			break;

		case "about":
			this.about = entity.getItem0();
			break;
		// Keeps the whole arguments object rather than item0, for getShareArguments.
		case "shareInfo":
			shareArguments = entity;

		}
	}

	/**
	 * 处理外跳
	 */
	public void openUri(String uri) {
		Intent it;
		try {
			// URI_INTENT_SCHEME lets intent: URIs carry their own action, extras and flags as well
			// as plain links.
			it = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
			// Requiring BROWSABLE and clearing component and selector limit the launch to
			// activities accepting browsable implicit intents, not a target named inside the URI.
			it.addCategory(Intent.CATEGORY_BROWSABLE);
			it.setComponent(null);
			it.setSelector(null);
			it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(it);
		} catch (URISyntaxException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 启动指定页面,参数可为空
	 */
	private void startPage(Class<?> targetClass, Bundle params) {
		try {
			// NEW_TASK is needed when context is not an Activity; a failed start, such as no
			// matching activity, is printed and ignored.
			Intent intent = new Intent(context, targetClass)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (params != null) {
				intent.putExtras(params);
			}
			context.startActivity(intent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public String getTopicId() {
		return topicId;
	}

	public String getArticleId() {
		return articleId;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String getAction() {
		return action;
	}

	public String getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public String getAbout() {
		return about;
	}

	/**
	 * Set only by a get command; null until one runs.
	 */
	public String getResultValue() {
		return resultValue;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public AppEntity.ArgumentsEntity getShareArguments() {
		return shareArguments;
	}

}
