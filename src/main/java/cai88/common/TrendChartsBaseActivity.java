package cai88.common;

import app.api.ApiClient;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cai88.entities.TrendCell;
import cai88.views.DrawTrendChartsView;
import cai88.views.TrendChartsDialog;
import cai88.views.TrendOptionView;

import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.entities.PagedList;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

/**
 * A trend chart of one game drawn from its latest draws: one row per issue (oldest at the top)
 * with the drawn numbers, then one column per possible number of each zone, circled where the
 * number was drawn and otherwise showing how many issues it has been missing; under the rows the
 * statistics (times drawn, average and longest miss, longest run). The chart options (period,
 * lines, miss numbers, statistics) are those of {@link ChartSettings}.
 *
 * <p>Started with the extras "gamecode" and "playcode" of the trend entry lists.
 */
public abstract class TrendChartsBaseActivity extends Cai88BaseActivity {

    private static final int MENU_SETTINGS = 1;
    private static final int MENU_HELP = 2;

    protected String gameCode = "";
    protected String playCode = "";
    private final List<LotteryResultItem> draws = new ArrayList<>();
    private DrawTrendChartsView leftView;
    private DrawTrendChartsView rightView;
    private LinearLayout headerRow;
    private TextView hintView;

    /** The game key of the draws on the server, e.g. "ssq". */
    protected abstract String getGame();

    /** The columns of the chart, one zone per group of numbers. */
    protected abstract Zone[] getZones();

    /** The chart's title, e.g. "双色球走势". */
    protected abstract String getChartTitle();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_trend_charts);
        leftView = (DrawTrendChartsView) findViewById(R.id.trendLeftView);
        rightView = (DrawTrendChartsView) findViewById(R.id.trendRightView);
        headerRow = (LinearLayout) findViewById(R.id.trendHeaderRow);
        hintView = (TextView) findViewById(R.id.trendHint);
    }

    @Override
    protected void initData() {
        setTitle(getChartTitle());
    }

    @Override
    protected void initListeners() {
    }

    /** Reads the game and play code, then loads the draws (the last of the creation steps). */
    @Override
    protected void initExtras() {
        if (getIntent().getStringExtra("gamecode") != null) {
            gameCode = getIntent().getStringExtra("gamecode");
        }
        if (getIntent().getStringExtra("playcode") != null) {
            playCode = getIntent().getStringExtra("playcode");
        }
        loadDraws();
    }

    @Override
    protected void releaseResources() {
    }

    private void loadDraws() {
        isLoading = true;
        hintView.setText("加载中...");
        draws.clear();
        ApiClient.getInstance().getDcApi().getHistoryResults(getGame()).enqueue(new ResponseCallback<PagedList>() {
            @Override
            protected void responseSuccessful(Response<PagedList> response) {
                if (response.body().getList() != null) {
                    draws.addAll(response.body().getList());
                }
                // Pages on after the last draw until the chosen period (0: all) is filled.
                int period = ChartSettings.getChartPeriod(TrendChartsBaseActivity.this);
                if (response.body().getResidue() > 0 && !draws.isEmpty() && (period <= 0 || draws.size() < period)) {
                    ApiClient.getInstance().getDcApi().getHistoryResultsBefore(getGame(), draws.get(draws.size() - 1).getIssue()).enqueue(this);
                    return;
                }
                isLoading = false;
                showChart();
            }

            @Override
            protected void responseFail(Response<PagedList> response) {
                isLoading = false;
                hintView.setText("暂无数据");
            }

            @Override
            public void onFailure(retrofit2.Call<PagedList> call, Throwable t) {
                isLoading = false;
                hintView.setText("网络出错，请稍后重试");
            }
        });
    }

    /** Builds the rows of the chosen period (the server sends the newest draws first). */
    protected void showChart() {
        int period = ChartSettings.getChartPeriod(this);
        List<LotteryResultItem> shown = new ArrayList<>(period > 0 && draws.size() > period ? draws.subList(0, period) : draws);
        Collections.reverse(shown);
        if (shown.isEmpty()) {
            hintView.setText("暂无数据");
            hintView.setVisibility(View.VISIBLE);
            return;
        }
        hintView.setVisibility(View.GONE);

        Zone[] zones = getZones();
        int columns = 0;
        for (Zone zone : zones) {
            columns += zone.max - zone.min + 1;
        }
        int cellWidth = dp(26);
        int drawWidth = dp(zones.length > 2 || columns > 40 ? 130 : 90);
        int rowHeight = dp(28);
        int missColor = getResources().getColor(R.color.textGrey);

        int[] miss = new int[columns];
        int[] hits = new int[columns];
        int[] maxMiss = new int[columns];
        int[] run = new int[columns];
        int[] maxRun = new int[columns];
        ArrayList<ArrayList<TrendCell>> rows = new ArrayList<>();
        ArrayList<String> issues = new ArrayList<>();
        for (LotteryResultItem draw : shown) {
            ArrayList<TrendCell> row = new ArrayList<>();
            List<String> numbers = draw.getNumbers() != null ? draw.getNumbers() : new ArrayList<String>();
            TrendCell drawCell = new TrendCell();
            drawCell.setWidth(drawWidth);
            drawCell.setInfo(drawText(numbers, zones));
            drawCell.setInfoOrg(join(numbers, ","));
            drawCell.setInfoColor(getResources().getColor(R.color.textBlack));
            drawCell.setDrawHightLine(true);
            row.add(drawCell);
            int column = 0;
            for (Zone zone : zones) {
                for (int value = zone.min; value <= zone.max; value++, column++) {
                    int count = zone.count(numbers, value);
                    TrendCell cell = new TrendCell();
                    cell.setWidth(cellWidth);
                    if (count > 0) {
                        cell.setInfo(zone.label(value));
                        cell.setCircle(getResources().getColor(zone.color), zone.joinLine);
                        cell.setDoubleCount(count, getResources().getColor(R.color.yellowred));
                        hits[column]++;
                        miss[column] = 0;
                        run[column]++;
                        maxRun[column] = Math.max(maxRun[column], run[column]);
                    } else {
                        miss[column]++;
                        run[column] = 0;
                        maxMiss[column] = Math.max(maxMiss[column], miss[column]);
                        cell.setInfo(String.valueOf(miss[column]));
                        cell.setInfoColor(missColor);
                    }
                    row.add(cell);
                }
            }
            rows.add(row);
            issues.add(draw.getIssue());
        }

        ArrayList<ArrayList<Integer>> statistics = new ArrayList<>();
        for (int line = 0; line < 4; line++) {
            ArrayList<Integer> values = new ArrayList<>();
            values.add(-1);
            for (int c = 0; c < columns; c++) {
                switch (line) {
                    case 0:
                        values.add(hits[c]);
                        break;
                    case 1:
                        // Every issue without the number, shared by the gaps between its hits.
                        values.add((rows.size() - hits[c]) / (hits[c] + 1));
                        break;
                    case 2:
                        values.add(maxMiss[c]);
                        break;
                    default:
                        values.add(maxRun[c]);
                        break;
                }
            }
            statistics.add(values);
        }

        showHeader(zones, drawWidth, cellWidth, rowHeight);
        boolean showAnalysis = ChartSettings.isChartShowAnalysis(this);
        int height = rowHeight * (rows.size() + (showAnalysis ? 4 : 0));
        int leftWidth = dp(72);
        leftView.getLayoutParams().width = leftWidth;
        leftView.getLayoutParams().height = height;
        rightView.getLayoutParams().width = drawWidth + columns * cellWidth;
        rightView.getLayoutParams().height = height;
        leftView.addAllView(null, null, issues, chartParams(true, leftWidth, rowHeight, showAnalysis));
        rightView.addAllView(rows, statistics, issues, chartParams(false, leftWidth, rowHeight, showAnalysis));
        leftView.requestLayout();
        rightView.requestLayout();
    }

    private void showHeader(Zone[] zones, int drawWidth, int cellWidth, int rowHeight) {
        headerRow.removeAllViews();
        addHeaderCell("开奖号码", drawWidth, rowHeight);
        for (Zone zone : zones) {
            for (int value = zone.min; value <= zone.max; value++) {
                addHeaderCell(zone.label(value), cellWidth, rowHeight);
            }
        }
    }

    private void addHeaderCell(String text, int width, int height) {
        TrendOptionView cell = new TrendOptionView(this, gameCode);
        cell.setData(text, new LinearLayout.LayoutParams(width, height));
        headerRow.addView(cell);
    }

    private JSONObject chartParams(boolean left, int width, int rowHeight, boolean showAnalysis) {
        JSONObject param = new JSONObject();
        try {
            param.put("drawLeft", left);
            param.put("showLine", ChartSettings.isChartShowLine(this));
            param.put("showOpeningTips", false);
            param.put("showMissNumber", ChartSettings.isChartShowMissNumber(this));
            param.put("showAnalysis", showAnalysis);
            param.put("gameCode", gameCode);
            param.put("playCode", playCode);
            param.put("height", rowHeight);
            param.put("width", width);
            param.put("drawHeadLineSingle", false);
            param.put("openingTipString", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /** The draw as shown in its cell: zones separated by "+", numbers by spaces. */
    private static String drawText(List<String> numbers, Zone[] zones) {
        if (zones.length == 2 && zones[0].to <= numbers.size()) {
            return join(numbers.subList(0, zones[0].to), " ") + "+" + join(numbers.subList(zones[0].to, numbers.size()), " ");
        }
        return join(numbers, " ");
    }

    private static String join(List<String> parts, String separator) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (text.length() > 0) {
                text.append(separator);
            }
            text.append(part);
        }
        return text.toString();
    }

    private int dp(int value) {
        return (int) (value * ChartSettings.getDensity(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_SETTINGS, 0, "设置");
        menu.add(0, MENU_HELP, 1, "帮助");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_SETTINGS:
                TrendChartsDialog.createDialog(this, gameCode, (dialog, which) -> {
                    dialog.dismiss();
                    loadDraws();
                }, (dialog, which) -> dialog.dismiss()).show();
                return true;
            case MENU_HELP:
                TrendChartsDialog.showHelpDlg(this, gameCode, getString(R.string.trendChartsHelp));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A group of columns: the numbers min..max that the draw numbers from..to-1 may take, e.g.
     * the red balls 1 to 33 of the first six numbers of 双色球, or the digit 0 to 9 of the first
     * position of 3D.
     */
    public static class Zone {
        final int from;
        final int to;
        final int min;
        final int max;
        final int color;
        /** Joins the circles of successive issues by a line (a zone of one number). */
        final boolean joinLine;

        public Zone(int from, int to, int min, int max, int color) {
            this.from = from;
            this.to = to;
            this.min = min;
            this.max = max;
            this.color = color;
            this.joinLine = to - from == 1;
        }

        /** How many of the zone's draw numbers equal the value. */
        int count(List<String> numbers, int value) {
            int count = 0;
            for (int i = from; i < to && i < numbers.size(); i++) {
                try {
                    if (Integer.parseInt(numbers.get(i).trim()) == value) {
                        count++;
                    }
                } catch (NumberFormatException e) {
                    // a number the game does not have counts nowhere
                }
            }
            return count;
        }

        /** Two digits for ball pools ("07"), one for digit positions ("7"). */
        String label(int value) {
            return max >= 10 && value < 10 ? "0" + value : String.valueOf(value);
        }
    }

    /** The zones of a digit game: one zone 0 to 9 per position. */
    public static Zone[] digitPositions(int positions) {
        Zone[] zones = new Zone[positions];
        for (int i = 0; i < positions; i++) {
            zones[i] = new Zone(i, i + 1, 0, 9, i % 2 == 0 ? R.color.red : R.color.blue);
        }
        return zones;
    }
}
