/*
 * Hosts an ad web page shown by a fragment declared in the layout, framed by a title bar with back
 * and close buttons and a progress bar. The fragment reports the page title, progress bar
 * visibility and progress value through the listener methods here, which write them into the title
 * text and the progress bar. Back presses step back through the fragment's web view history first
 * and finish the activity only when no earlier page is left, while close finishes at once.
 */
package vip.qufenqian.sdk.page.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import vip.qufenqian.sdk.R;
import vip.qufenqian.sdk.page.activity.base.QFQBaseActivity;
import vip.qufenqian.sdk.page.fragment.QFQHiXiQuAdFragment;
import vip.qufenqian.sdk.page.listener.IQFQXQInfoChangeLIstener;
import vip.qufenqian.sdk.page.utils.QFQStatusBarUtil;

public class QFQHiXiQuAdActivity extends QFQBaseActivity implements IQFQXQInfoChangeLIstener {

    private ImageView backIv, closeIv;
    private TextView titleTv;
    private ProgressBar tbsPgrs;

    private QFQHiXiQuAdFragment xqFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qfq_activity_hixiqu_ad_web);

        QFQStatusBarUtil.setColor(this, getResources().getColor(R.color.qfq_colorSdkBg), 0);

        // The layout must contain this fragment, because both back handlers call into it without a
        // null check.
        xqFragment = (QFQHiXiQuAdFragment) getSupportFragmentManager().findFragmentById(R.id.xqFragment);

        initLayout();
    }

    private void initLayout() {
        backIv = findViewById(R.id.back_iv);
        closeIv = findViewById(R.id.close_iv);
        titleTv = findViewById(R.id.title_tv);
        tbsPgrs = findViewById(R.id.tbsProgress);

        backIv.setOnClickListener(backBtnAction());
        closeIv.setOnClickListener(closeBtnAction());
    }

    private View.OnClickListener backBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one page in the web history; the screen is left only when there is no
                // earlier page.
                if (xqFragment.getWebView().canGoBack()) {
                    xqFragment.getWebView().goBack();
                } else {
                    finish();
                }
            }
        };
    }

    private View.OnClickListener closeBtnAction() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
    }

    @Override
    public void updateTitle(String title) {
        // A null title keeps the previous title showing rather than clearing it.
        if (title != null) {
            titleTv.setText(title);
        }
    }

    @Override
    public void updateProgressState(Boolean pgrsState) {
        if (pgrsState) {
            tbsPgrs.setVisibility(View.VISIBLE);
        } else {
            tbsPgrs.setVisibility(View.GONE);
        }
    }

    @Override
    public void progressValueChanged(int value) {
        tbsPgrs.setProgress(value);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles key code 4 like the back button: returning true when the web view went back
        // keeps the activity open, otherwise the activity is finished and the event still goes to
        // the superclass.
        if (keyCode == 4) {
            if (xqFragment.getWebView().canGoBack()) {
                xqFragment.getWebView().goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
