/*
 * Hosts one web page in a support Fragment. The page config comes from the "ExtModel" parcelable
 * argument, and the page loads only after bindUser binds a member built from other arguments.
 * onViewCreated runs setup in a fixed order: read the config, request permissions, build the views
 * and WebView clients, bind the user, register local broadcast receivers, then register
 * notification listeners keyed by the MD5 of the page URL. Native events reach the page by loading
 * javascript: URLs into the shared tbsWb. onDestroyView tears down the WebView, the receivers and
 * the member token.
 */
package vip.qufenqian.sdk.page.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fsa.wes.ddt.YoumiInit;
import fsa.wes.ddt.sdk.YoumiSdk;

import vip.qufenqian.sdk.QFQ;
import vip.qufenqian.sdk.QFQMemberManager;
import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.notification.QFQNotifyMessageListener;
import vip.qufenqian.sdk.notification.QFQNotifyMessageManager;
import vip.qufenqian.sdk.page.event.QFQX5Event;
import vip.qufenqian.sdk.page.listener.IQFQMemberManagerListener;
import vip.qufenqian.sdk.page.listener.IQFQUserBindCallBack;
import vip.qufenqian.sdk.page.model.deliver.QFQWebConfig;
import vip.qufenqian.sdk.page.permission.QFQPermissionManager;
import vip.qufenqian.sdk.page.receive.callback.CallbackReceive;
import vip.qufenqian.sdk.page.utils.QFQCommonUtil;
import vip.qufenqian.sdk.page.utils.QFQMD5Util;
import vip.qufenqian.sdk.page.utils.QFQStringUtil;
import vip.qufenqian.sdk.page.utils.QFQToastUtil;
import vip.qufenqian.sdk.page.view.QFQNetErrorView;

public class QFQMainFragment extends Fragment {

	/**
	 * Request code shared by every file-chooser variant; onActivityResult uses it to pick out the
	 * chooser's result.
	 */
	private static final int FILE_CHOOSER_RESULT_CODE = 10000;

	/**
	 * Public so owners can reach the page. It is assigned in initLayout, so it is null before
	 * onViewCreated and destroyed in onDestroyView.
	 */
	public WebView tbsWb;
	private TextView titleTv;
	private ImageView backIv;
	private ImageView closeIv;
	private ImageView refreshIv;
	private ProgressBar tbsPgrs;
	private QFQX5Event event;
	private QFQWebConfig model;
	/**
	 * Set on the first onStart, so only later starts can trigger onShow.
	 */
	private boolean isNotFirLoad;
	/**
	 * Mirrors the last setUserVisibleHint value; onStart calls onShow on a restart only while this
	 * is true.
	 */
	private boolean isFront;
	private QFQNetErrorView netErrorView;
	private Button netErrorReloadBtn;
	private IQFQUserBindCallBack userBindCallBack;
	/**
	 * Pending callback from the openFileChooser hooks; onActivityResult delivers one result to it
	 * and then clears it.
	 */
	private ValueCallback<Uri> uploadMessage;
	/**
	 * Pending callback from onShowFileChooser; it is checked before uploadMessage in
	 * onActivityResult and is cleared after one delivery.
	 */
	private ValueCallback<Uri[]> uploadMessageAboveL;

	private QFQPermissionManager permissionManager;
	private String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE };

	private CallbackReceive.DownloadReceiver downloadReceiver;
	private CallbackReceive.WxShareResultReceiver wxShareResultReceiver;
	/**
	 * MD5 of the page URL. It keys the page-message listener and, with a fixed prefix, the
	 * background listener; it stays null when the config has no URL.
	 */
	private String mNotificationName;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.qfq_activity_main, container, false);
		return view;
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Must run before initLayout and registerMessageListener, which both read the model it
		// loads from the arguments.
		initEnterAnim();
		super.onCreate(savedInstanceState);

		event = new QFQX5Event(getActivity());
		permissionSetting();

		// Views must exist before bindUser, because its success callback loads into tbsWb and sets
		// the title and icons.
		initLayout(view, model);

		bindUser();

		// CallbackReceive is handed tbsWb, so this has to come after initLayout.
		initReceiver();

		registerMessageListener();
	}

	private void registerMessageListener() {
		// Without a non-empty page URL no key can be derived, so no listeners are registered.
		if (model == null || model.getUrl() == null || model.getUrl().equals("")) return;

		mNotificationName = QFQMD5Util.md5(model.getUrl());
		QFQNotifyMessageManager.getInstance().addListener(mNotificationName, new QFQNotifyMessageListener() {
			@Override
			public void receiveMessage(String msg) {
				// 转义后放入 JS 单引号字符串
				String safeMsg = msg == null ? null : msg.replace("\\", "\\\\").replace("'", "\\'")
						.replace("\n", "\\n").replace("\r", "\\r");
				// Backslashes are doubled first, so the backslashes added for quotes and line
				// breaks are not doubled again; a'b arrives in JS as the quoted argument a\'b. A
				// null message is concatenated as the text null.
				tbsWb.loadUrl("javascript:QFQ2019.popWindowBtnOnClick('" + safeMsg + "')");
			}
		});

		// Same key with a fixed prefix, so each page hears only its own background notice; the
		// message text is ignored.
		QFQNotifyMessageManager.getInstance().addListener("NOTIFICATION_QFQ_IN_BACKGROUND" + mNotificationName, new QFQNotifyMessageListener() {
			@Override
			public void receiveMessage(String msg) {
				tbsWb.loadUrl("javascript:QFQ2019.onQFQInBackground()");
			}
		});

	}

	private void initEnterAnim() {
		// getArguments() is read without a null check, so the fragment must be created with
		// arguments. A missing ExtModel leaves model null, which makes bindUser load a fixed
		// fallback page and title.
		model = getArguments().getParcelable("ExtModel");
	}

	private void permissionSetting() {
		// Requests the storage and phone-state permissions only when at least one of them is
		// missing.
		permissionManager = QFQPermissionManager.with(getActivity()).setNecessaryPermissions(PERMISSIONS);
		if (permissionManager.isLackPermission()) {
			permissionManager.requestPermissions();
		}
	}

	private void initLayout(View view, QFQWebConfig model) {
		tbsWb = (WebView) view.findViewById(R.id.tbsWebview);
		backIv = (ImageView) view.findViewById(R.id.back_iv);
		closeIv = (ImageView) view.findViewById(R.id.close_iv);
		titleTv = (TextView) view.findViewById(R.id.title_tv);
		refreshIv = (ImageView) view.findViewById(R.id.refresh_iv);
		tbsPgrs = (ProgressBar) view.findViewById(R.id.tbsProgress);
		netErrorView = (QFQNetErrorView) view.findViewById(R.id.netErrorView);
		netErrorReloadBtn = (Button)view.findViewById(R.id.reloadPageBtn);

		// Shown whatever the model says; bindUser later adds the back and close icons only when
		// the model asks for them.
		refreshIv.setVisibility(View.VISIBLE);

		backIv.setOnClickListener(backBtnAction());
		closeIv.setOnClickListener(closeBtnAction());
		refreshIv.setOnClickListener(rightBtnAction());
		netErrorReloadBtn.setOnClickListener(netErrorReloadAction());

		//设置网页参数
		WebSettings webSetting = tbsWb.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setSupportZoom(false);
		webSetting.setDisplayZoomControls(false);
		webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
		if(Build.VERSION.SDK_INT > 21){
			webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webSetting.setBlockNetworkImage(false);

		tbsWb.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean override;
				// Links whose scheme does not start with http are handed to another app as a
				// browsable VIEW intent instead of loading in the WebView.
				if (!url.startsWith("http")&&!url.startsWith("https")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setComponent(null);
					intent.setSelector(null);
					// If no activity resolves the intent, a toast is shown instead. Either way
					// true is returned, so the WebView never loads such a URL itself.
					if (intent.resolveActivity(getActivity().getPackageManager()) == null) {
						QFQToastUtil.show(getActivity(), "应用未安装");
					}else {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						startActivity(intent);
					}
					override = true;
				}else{
					// 只有打开页面的host上的网页可使用QFQ2019
					if (isHomeHost(url)) {
						view.addJavascriptInterface(event, "QFQ2019");
					} else {
						view.removeJavascriptInterface("QFQ2019");
					}
					// The URL is loaded by hand and true is returned, so the bridge is added or
					// removed before the new page starts.
					view.loadUrl(url);
					override = true;
				}

				return override;
			}

			
			@Override
			public void onPageFinished(WebView webView, String s) {
				// A null title is treated as empty before controlWebviewStatus decides between the
				// page and netErrorView.
				String title = webView.getTitle() == null ? "" : webView.getTitle().trim();
				QFQCommonUtil.controlWebviewStatus(tbsWb, netErrorView, title);
				tbsPgrs.setVisibility(View.GONE);

				super.onPageFinished(webView, s);
			}

			@Override
			public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
				tbsPgrs.setVisibility(View.VISIBLE);
				super.onPageStarted(webView, s, bitmap);
			}
		});

		tbsWb.setWebChromeClient(new WebChromeClient(){

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				tbsPgrs.setProgress(newProgress);
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView webView, String title) {
				super.onReceivedTitle(webView, title);
				QFQCommonUtil.controlWebviewStatus(tbsWb, netErrorView, title);
			}

			// These openFileChooser overloads carry no @Override; older WebView builds call them
			// by name. Each stores its callback for onActivityResult.
			public void openFileChooser(ValueCallback<Uri> valueCallback) {
				uploadMessage = valueCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
			}

			public void openFileChooser(ValueCallback valueCallback, String acceptType) {
				uploadMessage = valueCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				// This overload asks for any file type and ignores acceptType, while the other two
				// ask for images.
				i.setType("*/*");
				startActivityForResult(Intent.createChooser(i, "File Browser"), FILE_CHOOSER_RESULT_CODE);
			}

			public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
				uploadMessage = valueCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.setType("image/*");
				startActivityForResult(Intent.createChooser(i, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
				// Multiple selection is allowed, so onActivityResult also reads ClipData.
				// Returning true commits this code to calling filePathCallback.
				uploadMessageAboveL = filePathCallback;
				Intent i = new Intent(Intent.ACTION_GET_CONTENT);
				i.addCategory(Intent.CATEGORY_OPENABLE);
				i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
				i.setType("image/*");
				startActivityForResult(i, FILE_CHOOSER_RESULT_CODE);
				return true;
			}
		});

		// Registered for the first page load; shouldOverrideUrlLoading then adds or removes it on
		// each navigation.
		tbsWb.addJavascriptInterface(event, "QFQ2019");
	}

	private boolean isHomeHost(String url) {
		// Returns false when there is no configured URL or either host is null. Hosts that differ
		// only in letter case match.
		String homeHost = model == null || model.getUrl() == null ? null : Uri.parse(model.getUrl()).getHost();
		return homeHost != null && homeHost.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == FILE_CHOOSER_RESULT_CODE) {
			// A cancelled or failed pick yields a null result, which is still delivered so the
			// page's pending chooser gets an answer.
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
			if (uploadMessageAboveL != null) {
				Uri[] results = result == null ? null : new Uri[]{result};
				ClipData clipData = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getClipData();
				// When no single data URI came back but ClipData did, each ClipData item becomes
				// one entry; two picked images give an array of length 2.
				if (result == null && clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						results[i] = clipData.getItemAt(i).getUri();
					}
				}
				uploadMessageAboveL.onReceiveValue(results);
				// Cleared so a later result cannot reach a callback that has already been
				// answered.
				uploadMessageAboveL = null;
			} else if (uploadMessage != null) {
				uploadMessage.onReceiveValue(result);
				uploadMessage = null;
			}
		}
	}

	private void initReceiver() {
		// Both receivers share one CallbackReceive bound to the WebView and bridge event. They are
		// registered on LocalBroadcastManager, so senders must broadcast through it.
		CallbackReceive callback = new CallbackReceive(tbsWb, event);

		downloadReceiver = callback.new DownloadReceiver();
		IntentFilter downloadFilter = new IntentFilter();
		downloadFilter.addAction("qufenqian.sdk.ad:action_download_broad_cast");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, downloadFilter);

		wxShareResultReceiver = callback.new WxShareResultReceiver();
		IntentFilter wxShareResultFilter = new IntentFilter();
		wxShareResultFilter.addAction("THIRD_APP_TO_QFQ_SDK_WXSHARE_BROASTRECEIVE");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(wxShareResultReceiver, wxShareResultFilter);
	}

	private void initYoumiSDK() {
		String appId = QFQCommonUtil.getAppMetaData(getActivity(), "QFQ_YOUMI_APPID");
		String appSecret = QFQCommonUtil.getAppMetaData(getActivity(), "QFQ_YOUMI_APPSECRET");

		// Credentials come from the app's manifest meta-data, and the user id from the member
		// manager. This runs only from the bind success callback.
		YoumiInit.getInstance(getActivity()).init(appId, appSecret,false);
		YoumiSdk.getInstance(getActivity()).setUserId(QFQ.getMemberManager().getQFQMemberId());
		YoumiSdk.getInstance(getActivity()).setEnabled(true);
		YoumiSdk.getInstance(getActivity()).start();
	}

	private View.OnClickListener backBtnAction() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Navigates WebView history only; it does nothing to the fragment itself.
				tbsWb.goBack();
			}
		};
	}

	private View.OnClickListener closeBtnAction() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		};
	}

	private View.OnClickListener rightBtnAction() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Spins the icon, reloads the current page and re-runs bindUser, which does
				// nothing while a token is held.
				Animation rotate = AnimationUtils.loadAnimation(getActivity(), R.anim.qfq_360_anim_rotate);
				view.startAnimation(rotate);
				tbsWb.reload();
				bindUser();
			}
		};
	}

	private View.OnClickListener netErrorReloadAction() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tbsWb.reload();
				bindUser();
			}
		};
	}

	@Override
	public void onDestroyView() {
		if(tbsWb != null){
			// The WebView is detached from its parent first, then stopped, stripped of JavaScript
			// and history, and finally destroyed.
			ViewParent parent = tbsWb.getParent();
			if(parent!=null){
				((ViewGroup)parent).removeView(tbsWb);
			}

			tbsWb.stopLoading();
			tbsWb.getSettings().setJavaScriptEnabled(false);
			tbsWb.clearHistory();
			tbsWb.clearView();
			tbsWb.removeAllViews();
			tbsWb.destroy();
		}

		if (downloadReceiver != null){
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
		}
		if (wxShareResultReceiver != null){
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(wxShareResultReceiver);
		}
		// Stop is called even when binding failed and initYoumiSDK never ran.
		YoumiSdk.getInstance(getActivity()).stop();

		// Clearing the shared token makes the next bindUser call bind again.
		QFQ.getMemberManager().setToken(null);

		super.onDestroyView();
	}

	@Override
	public void onStart() {
		super.onStart();

		// The first onStart only records that it happened. Later starts call onShow only while
		// isFront is true.
		if (!isNotFirLoad) {
			isNotFirLoad = true;
		} else if (isNotFirLoad && isFront) {
			setResumeInterfaceBroast();
		}
	}

	/**
	 * 界面重启广播
	 */
	public void setResumeInterfaceBroast() {
		onShow();
	}

	private void bindUser() {
		// Binding happens only while no token is held. Otherwise the call does nothing and the
		// page is not reloaded here.
		if (QFQStringUtil.isStringEmpty(QFQ.getMemberManager().getToken())) {
			QFQMemberManager.MemberInfo user = new QFQMemberManager.MemberInfo();
			Bundle bundle = getArguments();
			// Member details come from fixed argument keys; name and ID card are sent empty.
			user.setId(bundle.getString("EncryptId"));
			user.setNickname(bundle.getString("Nickname"));
			user.setMobilePhone(bundle.getString("MobilePhone"));
			user.setHeadImgUrl(bundle.getString("Avatar"));
			user.setName("");
			user.setIdCard("");
			user.setSharecode(QFQCommonUtil.sharecodeMatch());

			QFQ.getMemberManager().bindMember(user, new IQFQMemberManagerListener() {
				@Override
				public void successBindQFQ() {
					// On success the SDK starts, the owner's callback fires, the error view hides,
					// and only then is the page loaded.
					initYoumiSDK();
					specialSuccessUseForQuFenQianProj();
					netErrorView.setVisibility(View.GONE);
					
					if (model == null) {
						tbsWb.loadUrl("https://app.example/");
						titleTv.setText("首页");
					} else {
						tbsWb.loadUrl(model.getUrl());
						titleTv.setText(model.getTitle());
						if (model.isHasBack()) {
							backIv.setVisibility(View.VISIBLE);
						}
						if (model.isHasClose()) {
							closeIv.setVisibility(View.VISIBLE);
						}
						if (model.isHasRefresh()) {
							refreshIv.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void failBindQFQ(String msg) {
					// On failure the page is not loaded; the error view's reload button calls
					// bindUser again.
					netErrorView.setVisibility(View.VISIBLE);
					specialFailUseForQuFenQianProj();
				}

			});
		}
	}

	/**
	 * 界面隐藏/显示调用相应接口
	 * @param isVisibleToUser
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Recorded even before the view exists, so onStart can use it later.
		isFront = isVisibleToUser;

		if (isVisibleToUser) {
			 // onShow runs only when a member token exists and the WebView has been created.
			 if (!QFQStringUtil.isStringEmpty(QFQ.getMemberManager().getToken())) {
				if (tbsWb != null) {
					tbsWb.requestFocus();
					tbsWb.invalidate();
					setResumeInterfaceBroast();
				}
			}
		}
	}

	/**
	 * 重新绑定用户
	 */
	public void specialUseForQuFenQianProj() {
		bindUser();
	}

	/**
	 * 绑定成功
	 */
	public void specialSuccessUseForQuFenQianProj() {
		if (userBindCallBack != null) {
			userBindCallBack.bindUserSuccess();
		}
	}

	/**
	 * 绑定失败
	 */
	public void specialFailUseForQuFenQianProj() {
		if (userBindCallBack != null) {
			userBindCallBack.bindUserFail();
		}
	}

	/**
	 * 绑定回调
	 * @param userBindCallBack 回调
	 */
	public void setUserBindCallBack(IQFQUserBindCallBack userBindCallBack) {
		this.userBindCallBack = userBindCallBack;
	}

	/**
	 * 刷新页面
	 */
	public void refreshAction() {
		// tbsWb is used without a null check, so this requires onViewCreated to have run.
		tbsWb.reload();
		bindUser();
	}

	/**
	 * 返回页面调用
	 */
	public void onShow() {
		// Calls a global onShow function in the loaded page; tbsWb must already exist.
		tbsWb.loadUrl("javascript:onShow()");
	}

}
