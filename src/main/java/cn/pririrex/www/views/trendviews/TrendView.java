package cn.pririrex.www.views.trendviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.pririrex.www.entities.SsqTrend;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of a number trend chart: one row per issue and, under them, the four statistics rows
 * (出现次数, 平均遗漏, 最大遗漏, 最大连出); one column per number, red numbers first, then blue
 * ones. A number drawn in an issue (miss count 0) is shown as a ball, other cells show the miss
 * count. Every cell is a square of {@code R.dimen.item_wh}, the size of the issue and number rows
 * around the chart.
 */
public class TrendView extends View {
    private static final int SUMMARY_ROWS = 4;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int cellSize;
    private final float lineWidth;
    private List<SsqTrend> trendData = new ArrayList<>();

    /** The highest red number, or 0 for a chart without red columns. */
    private int mRedNum;
    /** The highest blue number, or 0 for a chart without blue columns. */
    private int mBlueNum;
    /** The number shown by the first column of each colour: 1 for 01–33, 0 for digits 0–9. */
    private int mBallOffset = 1;
    /** Whether numbers below 10 are written with a leading zero, such as "07". */
    private boolean mStartWithZero = true;
    /** Whether the balls of consecutive issues are left unjoined. */
    private boolean hideLink;
    private boolean showCircle = true;
    private boolean showLotteryOrder = true;
    private boolean showRedLine = true;

    public TrendView(Context context) {
        this(context, null);
    }

    public TrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cellSize = getResources().getDimensionPixelSize(R.dimen.item_wh);
        lineWidth = Math.max(1f, getResources().getDisplayMetrics().density * 0.6f);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmRedNum(int redNum) {
        this.mRedNum = redNum;
        requestLayout();
    }

    public void setmBlueNum(int blueNum) {
        this.mBlueNum = blueNum;
        requestLayout();
    }

    public void setmBallOffset(int ballOffset) {
        this.mBallOffset = ballOffset;
        requestLayout();
    }

    public void setmStartWithZero(boolean startWithZero) {
        this.mStartWithZero = startWithZero;
        invalidate();
    }

    public void setHideLink(boolean hideLink) {
        this.hideLink = hideLink;
        invalidate();
    }

    /**
     * @param isShowCircle       draw drawn numbers as balls (otherwise as coloured text)
     * @param isShowLotteryOrder show the miss counts in the cells of numbers not drawn
     * @param isShowRedLine      draw a red line under every fifth issue
     */
    public void trendViewSetting(boolean isShowCircle, boolean isShowLotteryOrder, boolean isShowRedLine) {
        this.showCircle = isShowCircle;
        this.showLotteryOrder = isShowLotteryOrder;
        this.showRedLine = isShowRedLine;
        invalidate();
    }

    public boolean isShowRedLine() {
        return showRedLine;
    }

    /** One record per issue, oldest first; the statistics are read from the first record. */
    public void setTrendData(List<SsqTrend> data) {
        this.trendData = data == null ? new ArrayList<SsqTrend>() : data;
        requestLayout();
        invalidate();
    }

    private int redColumns() {
        return mRedNum > 0 ? mRedNum - mBallOffset + 1 : 0;
    }

    private int blueColumns() {
        return mBlueNum > 0 ? mBlueNum - mBallOffset + 1 : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((redColumns() + blueColumns()) * cellSize,
                (trendData.size() + SUMMARY_ROWS) * cellSize);
    }

    /** Miss count of column {@code col} in a record, or -1 when the record has none. */
    private int missAt(SsqTrend record, int col) {
        List<Integer> misses = col < redColumns() ? record.getRedMiss() : record.getBlueMiss();
        int index = col < redColumns() ? col : col - redColumns();
        return misses != null && index < misses.size() && misses.get(index) != null ? misses.get(index) : -1;
    }

    /** Value of statistics row {@code row} (0 to 3) for column {@code col}, or -1 when missing. */
    private int summaryAt(int row, int col) {
        if (trendData.isEmpty()) {
            return -1;
        }
        SsqTrend first = trendData.get(0);
        List<TrendSsqInfo.SummaryEntity.RedEntity> summary =
                col < redColumns() ? first.getRedSummary() : first.getBlueSummary();
        int index = col < redColumns() ? col : col - redColumns();
        if (summary == null || index >= summary.size() || summary.get(index) == null) {
            return -1;
        }
        TrendSsqInfo.SummaryEntity.RedEntity entity = summary.get(index);
        switch (row) {
            case 0:
                return entity.getHit();
            case 1:
                return entity.getMissAvg();
            case 2:
                return entity.getMissMax();
            default:
                return entity.getComboMax();
        }
    }

    private String label(int col) {
        int number = (col < redColumns() ? col : col - redColumns()) + mBallOffset;
        return mStartWithZero && number < 10 ? "0" + number : String.valueOf(number);
    }

    private int color(int resId) {
        return getResources().getColor(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int columns = redColumns() + blueColumns();
        int issues = trendData.size();
        int rows = issues + SUMMARY_ROWS;
        float half = cellSize / 2f;
        paint.setTextSize(cellSize * 0.36f);
        float textOffset = (paint.descent() + paint.ascent()) / 2;

        // Row backgrounds: issue rows alternate, the statistics rows have their own colours.
        int[] summaryBg = {R.color.trendSummary1, R.color.trendSummary2, R.color.trendSummary3, R.color.trendSummary4};
        for (int row = 0; row < rows; row++) {
            paint.setColor(row >= issues ? color(summaryBg[row - issues])
                    : color(row % 2 > 0 ? R.color.normalBg : R.color.White));
            canvas.drawRect(0, row * cellSize, columns * cellSize, (row + 1) * cellSize, paint);
        }

        // Grid lines.
        paint.setColor(0xFFE0E0E0);
        paint.setStrokeWidth(lineWidth);
        for (int row = 0; row <= rows; row++) {
            canvas.drawLine(0, row * cellSize, columns * cellSize, row * cellSize, paint);
        }
        for (int col = 0; col <= columns; col++) {
            canvas.drawLine(col * cellSize, 0, col * cellSize, rows * cellSize, paint);
        }

        // Every fifth issue is closed by a red line, except the last issue.
        if (showRedLine) {
            paint.setColor(color(R.color.NewRedTheme));
            for (int row = 4; row < issues - 1; row += 5) {
                canvas.drawLine(0, (row + 1) * cellSize, columns * cellSize, (row + 1) * cellSize, paint);
            }
        }

        // Lines joining the first ball of each issue to the first ball of the next one.
        if (!hideLink) {
            float lastX = -1;
            float lastY = -1;
            paint.setStrokeWidth(lineWidth * 2);
            for (int row = 0; row < issues; row++) {
                for (int col = 0; col < columns; col++) {
                    if (missAt(trendData.get(row), col) == 0) {
                        float x = col * cellSize + half;
                        float y = row * cellSize + half;
                        if (lastX >= 0) {
                            paint.setColor(color(col < redColumns() ? R.color.NewRedTheme : R.color.blue));
                            canvas.drawLine(lastX, lastY, x, y, paint);
                        }
                        lastX = x;
                        lastY = y;
                        break;
                    }
                }
            }
            paint.setStrokeWidth(lineWidth);
        }

        // Balls and miss counts.
        for (int row = 0; row < issues; row++) {
            for (int col = 0; col < columns; col++) {
                int miss = missAt(trendData.get(row), col);
                float x = col * cellSize + half;
                float y = row * cellSize + half;
                int ballColor = color(col < redColumns() ? R.color.NewRedTheme : R.color.blue);
                if (miss == 0) {
                    if (showCircle) {
                        paint.setColor(ballColor);
                        canvas.drawCircle(x, y, half * 0.8f, paint);
                        paint.setColor(0xFFFFFFFF);
                    } else {
                        paint.setColor(ballColor);
                    }
                    canvas.drawText(label(col), x, y - textOffset, paint);
                } else if (miss > 0 && showLotteryOrder) {
                    paint.setColor(0xFF999999);
                    canvas.drawText(String.valueOf(miss), x, y - textOffset, paint);
                }
            }
        }

        // Statistics rows.
        int[] summaryText = {R.color.trendSummaryText1, R.color.trendSummaryText2, R.color.trendSummaryText3,
                R.color.trendSummaryText4};
        for (int row = 0; row < SUMMARY_ROWS; row++) {
            paint.setColor(color(summaryText[row]));
            for (int col = 0; col < columns; col++) {
                int value = summaryAt(row, col);
                canvas.drawText(value < 0 ? "--" : String.valueOf(value), col * cellSize + half,
                        (issues + row) * cellSize + half - textOffset, paint);
            }
        }
    }
}
