/*
 * Abstract base activity that prepares shared fields and the action bar, then calls subclass
 * hooks. Each hook is called once per creation: initViews, initData, initListeners and initExtras
 * in that order, then releaseResources during onDestroy. Background work goes through executeTask
 * to AsyncExecutor.
 */
package cai88.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.app.vipc.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

public abstract class Cai88BaseActivity extends AppCompatActivity {
	protected ProgressDialog progressDialog;
	/**
	 * 系统获取的activity context
	 */
	protected Context activity;
	protected HashMap<String, String> params;
	protected Gson gson;
	public boolean isLoading = false;

	protected abstract void initViews();

	protected abstract void initData();

	protected abstract void initListeners();

	protected abstract void initExtras();

	protected abstract void releaseResources();

	public String title = "";
	public int tabIndex = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The params map, the Gson instance and the activity reference are set before the hooks
		// run, so subclasses can use them in any init method.
		super.onCreate(savedInstanceState);
		activity = this;
		params = new HashMap<String, String>();
		// disableHtmlEscaping leaves characters such as < > & = unescaped in serialized JSON.
		gson = new GsonBuilder().disableHtmlEscaping().create();
		ActionBar actionBar = this.getSupportActionBar();
		// getSupportActionBar returns null when the theme has no action bar, so styling is skipped
		// then.
		if (actionBar != null) {
			actionBar.setHomeAsUpIndicator(R.drawable.back_btn);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.NewRedTheme)));
		}
		// Window.setStatusBarColor exists only from API 21.
		if (Build.VERSION.SDK_INT >= 21 ){
			getWindow().setStatusBarColor(Color.parseColor("#e03e3f"));
		}
		initViews();
		initData();
		initListeners();
		initExtras();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Subclass cleanup runs after the framework's own onDestroy has finished.
		releaseResources();
	}

	public <T> void executeTask(Task<T> task, SuccessCallback<T> successCallback, ErrorCallback<T> errorCallback) {
		AsyncExecutor.execute(task, successCallback, errorCallback);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		// The action bar up arrow closes this activity rather than navigating to a declared
		// parent.
		case android.R.id.home:
			finish();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
		}
		return ret;

	}
}
