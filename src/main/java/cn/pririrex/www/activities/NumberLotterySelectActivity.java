/*
 * Base screen for picking numbers in a number lottery. It inflates the shared layout, lets the
 * subclass reset its picks, then asks the community API for the current issue of getLotteryName().
 * On success it starts an IssueCountdownTimer toward the issue's end time, shows the bottom action
 * bar and records remainTimes, the count of picks left today. remainTimes then decides what the
 * ready button and the back and home paths do. At 0, ready only shows a toast and exit finishes at
 * once. Otherwise submitSelection or confirmExit, both left to subclasses, take over. The timer
 * runs until onDestroy cancels it.
 */
package cn.pririrex.www.activities;

import app.api.ApiClient;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.CacheKeys;
import cn.pririrex.www.entities.LotteryIssue;
import cn.pririrex.www.utils.PrefUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.app.vipc.R;
import com.viewpagerindicator.TabPageIndicator;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 数字彩选号界面基类
 * 包含公共的荐号方案和杀号方案Tab的实现
 */
public abstract class NumberLotterySelectActivity extends BaseActivity implements View.OnClickListener {

    protected ViewPager viewPager;
    protected TabPageIndicator tabIndicator;
    /**
     * Stays 0 until the issue response arrives, so before that, or after a failed load, the ready
     * button is refused and back exits without asking.
     */
    protected int remainTimes = 0;



    /**
     * Null until the issue request succeeds, hence the null check in onDestroy.
     */
    protected IssueCountdownTimer issueTimer;

    public abstract String getLotteryName();
    abstract protected void resetSelection();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout v = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.activity_number_select, null);

        setContentView(v);

        viewPager = (ViewPager) findViewById(R.id.ViewPager);

        tabIndicator = (TabPageIndicator) findViewById(R.id.Indicator);

        // Called before the request is sent, so the subclass's picks are already in their reset
        // state while the issue loads.
        resetSelection();

        hideProgressBar();

        ApiClient.getInstance().getCommunityApi().getLotteryIssue(getLotteryName()).enqueue(new ResponseCallback<LotteryIssue>() {
            @Override
            protected void responseSuccessful(Response<LotteryIssue> response) {
                super.responseSuccessful(response);

                int issue = response.body().getIssue();
                long endTime = response.body().getEndTime();
                long currentTime = System.currentTimeMillis();
                // Milliseconds between the device clock now and the issue's end time, used as the
                // countdown length with 1000 ms ticks.
                long time = endTime - currentTime;
                issueTimer = new IssueCountdownTimer(time, 1000, issue, "");
                issueTimer.start();
                // The action bar is only made visible here, on a successful response.
                View v = findViewById(R.id.bottomActionBar);
                v.setVisibility(View.VISIBLE);
                remainTimes = response.body().getRemainTimes();
                TextView selectView = (TextView) findViewById(R.id.tv_select_match);
                String digitSelected = getString(R.string.digitSelected);
                SpannableString text = new SpannableString(digitSelected + remainTimes + getString(R.string.digitSelectedTimes));
                // the count starts right after the six-character prefix
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.NewRedTheme)), 6, 6 + ("" + remainTimes).length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                // The rest of the text, from just past the count to the end, is coloured black.
                // For example, a count of 12 takes offsets 6 to 8, and black runs from 8 to
                // text.length().
                text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textBlack)), 6 + ("" + remainTimes).length(), text.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
                selectView.setText(text);
            }

            @Override
            public void onFailure(Call<LotteryIssue> call, Throwable t) {
                // On failure no timer is started, and remainTimes keeps its old value.
                super.onFailure(call, t);
                aq.id(R.id.issueTextView).text("加载出错,点击重新加载...");
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_clear:
                resetSelection();
                break;
            case R.id.btn_ready:
                // With no picks left today the toast is shown and submitSelection is never called.
                if (remainTimes == 0) {
                    ToastUtils.show(this, "本日推荐次数已经用完");
                    return;
                }
                submitSelection();

                break;
        }
    }

    abstract protected void submitSelection();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // With nothing left to submit, the screen closes directly. Otherwise the
                // subclass's confirmExit decides, and its return value is what this handler
                // reports.
                if (remainTimes == 0) {
                    finish();
                    break;
                }
                result = confirmExit();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Same rule as the home button: finish at once when remainTimes is 0, else let
            // confirmExit decide and return its result as whether the key was handled.
            if (remainTimes == 0) {
                finish();
            } else {
                result = confirmExit();
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    abstract protected boolean confirmExit();


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen started with request code 100 that returns result code 1 closes this one as
        // well.
        if (requestCode == 100) {
            if (resultCode == 1) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the countdown's ticks once the screen is destroyed.
        if (issueTimer != null) {
            issueTimer.cancel();
        }
        // CacheKeys.TEMP_TYPE is written back to 0 each time this screen is destroyed.
        PrefUtils.saveInt(this, CacheKeys.TEMP_TYPE, 0);
    }

    /**
     * Pager adapter over a list of page views the subclass supplies through pageViews, which must
     * be set before the adapter is used, since getCount reads its size. Each page's view is also
     * its key object, which is why isViewFromObject compares by identity.
     */
    protected class SelectNumViewPagerAdapter extends PagerAdapter {
        List<View> pageViews;

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            CharSequence title = null;
            switch (position) {
                case 0:
                    title = "荐号方案";

                    break;
                case 1:
                    title = "杀号方案";
                    break;
                default:
                    // Positions past the two named tabs fall back to PagerAdapter's default title.
                    title = super.getPageTitle(position);

            }
            return title;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views are added on demand and removed in destroyItem, so a view in pageViews must
            // not already have another parent when it is added.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }
    }

    /**
     * Countdown toward the end of one issue, ticking at the interval the caller gives. Each tick
     * rebuilds the issue line with the remaining time coloured red.
     */
    class IssueCountdownTimer extends CountDownTimer {
        int issue;
        ForegroundColorSpan fcs;
        String label;

        public IssueCountdownTimer(long millisInFuture, long countDownInterval, int issue, String label) {
            super(millisInFuture, countDownInterval);
            this.issue = issue;
            // One span object is made here and reused on every tick, attached to each new
            // SpannableString.
            fcs = new ForegroundColorSpan(getResources().getColor(R.color.red));
            this.label = label;
        }

        @Override
        public void onFinish() {
            aq.id(R.id.issueTextView).text("finish");
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String text1 = "距" + issue + "期数截止:";
            String text2 = formatRemaining(millisUntilFinished);
            SpannableString ss = new SpannableString(text1 + text2);
            // Only the remaining-time part is red. The span starts text2.length() characters
            // before the end; with a 16-character text2 in a 25-character string, it covers 9 to
            // 25.
            ss.setSpan(fcs, ss.length() - text2.length(), ss.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            aq.id(R.id.issueTextView).text(ss);
        }

        /**
         * Splits mil by successive remainders into days, hours, minutes and seconds, dropping
         * leftover milliseconds. For example, 90,061,000 gives "1 天 1 小时 1 分 1 秒 ". Every unit is
         * printed, even at 0, and the result ends with a space.
         */
        public String formatRemaining(long mil) {

            StringBuilder sb = new StringBuilder();
            long res = mil;
            long day = mil / (1000 * 60 * 60 * 24);
            sb.append(day + " 天 ");

            res = res % (1000 * 60 * 60 * 24);
            long hour = res / (1000 * 60 * 60);
            sb.append(hour + " 小时 ");

            res = res % (1000 * 60 * 60);
            long minute = res / (1000 * 60);
            sb.append(minute + " 分 ");

            res = res % (1000 * 60);
            long second = res / (1000);
            sb.append(second + " 秒 ");
            return sb.toString();
        }
    }
}
