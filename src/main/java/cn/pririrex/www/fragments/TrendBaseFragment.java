/*
 * Builds a number trend chart from three scroll views that move together: a left column of issue
 * labels, a top grid of red then blue numbers, and a TrendView in the middle. Subclasses supply
 * the data, its conversion to chart cells, the left titles and a TrendConfig. initViews must run
 * after initData has set the layout, because refreshTrend and configureTrendView use the views it
 * binds. Each scroll view reports to this fragment, which mirrors the motion in changeXScroll and
 * changeYScoll. One adapter class renders both the left column and the top grid, choosing its
 * binding by layout id.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.SsqTrend;
import cn.pririrex.www.entities.TrendBaseInfo;
import cn.pririrex.www.manager.TrendConfig;
import cn.pririrex.www.views.trendviews.HeadCustomGridView;
import cn.pririrex.www.views.trendviews.HeaderHorizontalScrollView;
import cn.pririrex.www.views.trendviews.LeftNumberCustomListView;
import cn.pririrex.www.views.trendviews.LeftNumberSynchScrollView;
import cn.pririrex.www.views.trendviews.TrendScrollListener;
import cn.pririrex.www.views.trendviews.TrendScrollViewWidget;
import cn.pririrex.www.views.trendviews.TrendView;

import com.app.vipc.R;
import com.app.vipc.databinding.TrendIssueItemBinding;
import com.app.vipc.databinding.TrendTopNumberItemBinding;

import java.util.ArrayList;
import java.util.List;

public abstract class TrendBaseFragment<T extends TrendBaseInfo> extends BaseFragment implements TrendScrollListener {

    protected LeftNumberSynchScrollView leftScrollView;
    protected TrendScrollViewWidget contentScrollView;
    protected HeaderHorizontalScrollView headerScrollView;
    protected TrendView trendView;
    protected LeftNumberCustomListView leftNumberList;
    protected GridView headerGrid;
    protected TrendConfig config;
    /**
     * This is the first red number in the top grid. With 0 and zero padding, the first red cell
     * reads "00".
     */
    private int startIndex = 1;



    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        setContentLayout(R.layout.fragment_trend);
    }


    public void initViews() {

        leftNumberList = (LeftNumberCustomListView) findView(R.id.lv_number);
        headerGrid = (HeadCustomGridView) findView(R.id.grid_trend_header);
        leftScrollView = (LeftNumberSynchScrollView) findView(R.id.scroll_left);
        contentScrollView = (TrendScrollViewWidget) findView(R.id.scroll_content);
        headerScrollView = (HeaderHorizontalScrollView) findView(R.id.trend_header_scroll);


        // 设置三个scrollview 的监听 与响应监听的滑动
        leftScrollView.setScrollViewListener(this);
        contentScrollView.setScrollViewListener(this);
        headerScrollView.setScrollViewListener(this);

        // 图表自定义view的设置
        config = createTrendConfig();

        trendView = (TrendView) findView(R.id.trendView);
        trendView.setmRedNum(config.getRedNum());
        trendView.setmBlueNum(config.getBlueNum());
        trendView.setHideLink(config.isHideLink());
        trendView.setmBallOffset(config.getBallOffset());
        trendView.trendViewSetting(config.isShowCircle(), config.isShowLotteryOrder(), config.isShowRedLine());
        trendView.setmStartWithZero(config.isStartWithZero());
        List<SsqTrend> regions = toTrendCells(getTrendInfo());
        trendView.setTrendData(regions);

        // 左侧期号列表及统计行
        List<String> headerTitles = getHeaderTitles(getTrendInfo());
        setupHeaderTitles(headerTitles);
        // 顶部号码栏
        setupTopNumbers();


        // 滚动到底部
        leftScrollView.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the scroll runs after layout, when the content height is known;
                // scrolling straight away would have no extent to move through.
                leftScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });


    }

    protected abstract List<SsqTrend> toTrendCells(T trendInfo);

    protected abstract T getTrendInfo();

    protected abstract List<String> getHeaderTitles(T trendInfo);

    public abstract TrendConfig createTrendConfig();


    /**
     * The left column and the chart data are rebuilt here; the top numbers stay as they were.
     */
    public void refreshTrend(T trend){
        // 刷新数据
        trendView.setTrendData(toTrendCells(trend));
        // Needs initViews to have run first. A new left adapter is built, and the four summary
        // rows are appended to the new title list.
        setupHeaderTitles(getHeaderTitles(trend));
        // 滚动到底部
        leftScrollView.post(new Runnable() {
            @Override
            public void run() {
                leftScrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
    }


    @Override
    public void changeXScroll(int x) {
        // Horizontal moves keep the content's vertical offset. The header moves only horizontally,
        // and the left column does not move at all.
        contentScrollView.scrollTo(x, contentScrollView.getScrollY());
        headerScrollView.scrollTo(x, 0);
    }

    @Override
    public void changeYScoll(int y) {
        // Vertical moves shift the left column and the content, and the header is reset to the
        // content's X so the two stay aligned.
        leftScrollView.scrollTo(0, y);
        contentScrollView.scrollTo(contentScrollView.getScrollX(), y);
        headerScrollView.scrollTo(contentScrollView.getScrollX(), 0);
    }


    // 左侧列表：期号后追加四行统计
    public void setupHeaderTitles(List<String> headeTitles) {

        // The passed list is changed in place, gaining four summary rows after the issue rows
        // (occurrences, average gap, maximum gap, longest run). The adapter's row logic relies on
        // these being the last four entries.
        String title = null;
        for (int i = 0; i < 4; i++) {
            switch (i) {
                case 0:
                    title = "出现次数";
                    headeTitles.add(title);
                    break;

                case 1:
                    title = "平均遗漏";
                    headeTitles.add(title);
                    break;

                case 2:
                    title = "最大遗漏";
                    headeTitles.add(title);
                    break;

                case 3:
                    title = "最大连出";
                    headeTitles.add(title);
                    break;

                default:
                    break;
            }
        }


        TrendItemAdapter adapter = new TrendItemAdapter(R.layout.items_trend_issue);
        adapter.setItems(headeTitles);
        leftNumberList.setAdapter(adapter);
    }

    /**
     * 顶部号码栏 setup top number grid view
     */
    private void setupTopNumbers() {

        /**
         *  先红球号码，后蓝球号码
         */
        List<String> topNumberList = new ArrayList<>();
        // Example: 33 red and 16 blue with start index 1 and zero padding give "01" to "33", then
        // "01" to "16", for 49 columns.
        int gridSize = config.getRedNum() + config.getBlueNum();
        String numStr = null;


        for (int i = startIndex, len = gridSize; i <= len; i++) {
            // Red numbers get a leading zero only below 10, and only when isStartWithZero is set.
            if (i <= config.getRedNum()) {

                if (i < 10) {
                    if (config.isStartWithZero()) {
                        numStr = "0" + i;
                        topNumberList.add(numStr);
                    }else {
                        numStr = "" + i;
                        topNumberList.add(numStr);
                    }
                } else {
                    numStr = "" + i;
                    topNumberList.add(numStr);
                }

            } else {
                // Blue numbers restart from 1 by subtracting the red count; for example, i = 34
                // with 33 red becomes 1.
                int lastRedNumber = i - config.getRedNum();

                if (config.isStartWithZero()) {
                    if (lastRedNumber < 10) {
                        numStr = "0" + lastRedNumber;
                        topNumberList.add(numStr);
                    } else {
                        numStr = "" + lastRedNumber;
                        topNumberList.add(numStr);
                    }
                } else {
                    numStr = "" + lastRedNumber;
                    topNumberList.add(numStr);
                }
            }
        }

        TrendItemAdapter adapter = new TrendItemAdapter(R.layout.item_trend_top_numbers);
        adapter.setItems(topNumberList);

        int itemWidth = getResources().getDimensionPixelSize(R.dimen.item_wh);
        // The grid is one itemWidth per entry wide and has one column per entry, so it forms a
        // single row sized to the cells rather than the screen.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                adapter.getCount() * itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);//控件宽度
        headerGrid.setLayoutParams(params); // 设置GirdView布局参数

        headerGrid.setColumnWidth(itemWidth);// 设置列表项宽

        headerGrid.setStretchMode(GridView.NO_STRETCH);


        headerGrid.setNumColumns(adapter.getCount()); // 设置列数量=列表集合数

        headerGrid.setAdapter(adapter);



    }


    private int getScreenDensity() {
        return getResources().getDisplayMetrics().densityDpi;
    }


    /**
     * Picks the background from the row position (cols) and the row count. Odd issue rows get a
     * stripe, and each of the last four rows gets its own summary color. With 14 rows, row 3 is
     * striped, row 4 stays white, row 10 gets trendSummary1 and row 13 gets trendSummary4.
     */
    public static void setCellBackground(View view, int cols, int total) {
        int colorRes;

        colorRes = R.color.White;

        if ((total-4)>cols && cols%2>0) {
            colorRes = R.color.normalBg;
        } else if((total-cols)==4) {
            colorRes = R.color.trendSummary1;
        }else if((total-cols)==3){
            colorRes = R.color.trendSummary2;
        }else if((total-cols)==2){
            colorRes = R.color.trendSummary3;
        }else if((total-cols)==1){
            colorRes = R.color.trendSummary4;
        }

        view.setBackgroundColor(view.getResources().getColor(colorRes));
    }


    /**
     * Text color follows the same last-four-rows rule as setCellBackground, with black for every
     * issue row.
     */
    public static void setCellTextColor(TextView view, int cols, int total){
        int colorRes = R.color.textBlack;
        if((total-cols)==4){
            colorRes = R.color.trendSummaryText1;
        }else if((total-cols)==3){
            colorRes = R.color.trendSummaryText2;
        }else if((total-cols)==2){
            colorRes = R.color.trendSummaryText3;
        }else if((total-cols) == 1){
            colorRes = R.color.trendSummaryText4;
        }
        view.setTextColor(view.getResources().getColor(colorRes));
    }


    /**
     * 现在走势滚球显示
     *
     * @param isShowCircle       显示与隐藏彩球
     * @param isShowLotteryOrder 显示与隐藏红球
     * @param isShowRedLine      显示与影响五期的红线
     */
    public void configureTrendView(boolean isShowCircle, boolean isShowLotteryOrder, boolean isShowRedLine) {
        // Does nothing before initViews has bound the TrendView.
        if (trendView != null) {
            trendView.trendViewSetting(isShowCircle, isShowLotteryOrder, isShowRedLine);
            // Left rows read trendView.isShowRedLine() in getView, so they must be redrawn after
            // the setting changes.
            if (leftNumberList.getAdapter() instanceof BaseAdapter) {
                ((BaseAdapter) leftNumberList.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    public TrendView getTrendView() {
        return trendView;
    }


    /**
     * Serves both the left issue column and the top number grid. The binding class held in the tag
     * depends on the constructor's layout id, and any id other than the issue layout takes the
     * top-number branch.
     */
    private class TrendItemAdapter extends BaseAdapter {
        /**
         * Must be set through setItems before the adapter is attached, since getCount reads its
         * size.
         */
        private List items = null;




        private int layoutId;
        private int itemWidth;

        public TrendItemAdapter(int layoutId) {
            this.layoutId = layoutId;
            itemWidth = getResources().getDimensionPixelSize(R.dimen.item_wh);
        }

        protected void setItems(List items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            final View view;
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, viewGroup, false);
                view = binding.getRoot();
                // The binding is kept as the tag so that recycled views reuse it instead of
                // inflating again.
                view.setTag(binding);
            } else {
                view = convertView;
            }

            //return binding object
            if (layoutId == R.layout.items_trend_issue) {
                TrendIssueItemBinding binding = (TrendIssueItemBinding) view.getTag();
                binding.setPosition(position);
                binding.setTotal(items.size());

                ViewGroup.LayoutParams layoutParams = binding.topLine.getLayoutParams();

                // About 0.6 dp in pixels, truncated. At 480 dpi, 480 * 0.6 / 160 = 1.8 gives 1
                // pixel; below about 267 dpi it truncates to 0.
                int pixWidth = (int) (getScreenDensity() * 0.6f / 160);
                layoutParams.height = pixWidth;
                binding.topLine.setLayoutParams(layoutParams);
                // Both lines share one params object, so they get the same thickness.
                binding.bottomLine.setLayoutParams(layoutParams);


                // The content gets what is left of itemWidth after the two lines, so each row
                // stays exactly itemWidth tall.
                int pixHeight = itemWidth - pixWidth * 2;
                layoutParams = binding.contentLayout.getLayoutParams();
                layoutParams.height = pixHeight;
                binding.contentLayout.setLayoutParams(layoutParams);

                // Flags the last issue row, just before the four summary rows; with 14 items, that
                // is position 9.
                if (position == items.size() - 5) {
                    binding.setSummaryStart(true);
                } else {
                    binding.setSummaryStart(false);
                }

                // When red lines are on, marks every fifth issue row except the one right before
                // the summary. With 14 items only position 4 qualifies, because at position 9 the
                // check 10 < 10 fails.
                if (trendView.isShowRedLine() && (position + 1) % 5 == 0 && position > 0 && (position + 1) < items.size() - 4) {
                    binding.setShowRedLine(true);
                } else {
                    binding.setShowRedLine(false);
                }
                binding.setContent(items.get(position).toString());
            } else {
                TrendTopNumberItemBinding binding = (TrendTopNumberItemBinding) view.getTag();

                ViewGroup.LayoutParams layoutParams = binding.leftLine.getLayoutParams();

                int pixWidth = (int) (getScreenDensity() * 0.6f / 160);
                layoutParams.width = pixWidth;
                binding.leftLine.setLayoutParams(layoutParams);
                binding.rightLine.setLayoutParams(layoutParams);


                // The same split as in the left column, applied to width for the vertical
                // separator lines.
                int pixHeight = itemWidth - pixWidth * 2;
                layoutParams = binding.contentLayout.getLayoutParams();
                layoutParams.width = pixHeight;
                binding.contentLayout.setLayoutParams(layoutParams);
                binding.setNumber(items.get(position).toString());
            }
            return view;
        }
    }


    /**
     * Only setupTopNumbers reads this value, so it affects the grid built by the next initViews.
     */
    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }
}
