/*
 * Draws a lottery trend chart on a Canvas in one of two modes chosen per data load: a left column
 * of issue labels, or a right grid of TrendCell rows. addAllView replaces the row data and flags
 * from a JSONObject, then schedules a redraw. onDraw resets per-frame state and dispatches to
 * drawLeftView or drawRightView, and both call setPaintColor first so the palette matches the
 * current gameCode. drawRightView paints row backgrounds and cell text immediately but queues
 * circle cells in the parallel points and circleViews lists. It draws those circles and their
 * connecting lines last, so they sit above the grid lines.
 */
package cai88.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cai88.common.ChartSettings;
import cai88.common.PlayCodeHelper;
import cai88.common.StringUtils;
import cai88.entities.TrendCell;

import com.app.vipc.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawTrendChartsView extends View {
	private Context context;
	private Paint mLinePaint;
	private Paint mCirclePaint;
	private Paint mTextPaint;
	private Paint mLinePaintDiv;
	private Paint mRectPaint;
	/**
	 * Parallel to points: entry i is the cell whose circle is drawn at points.get(i); both lists
	 * are cleared and refilled on every draw.
	 */
	private ArrayList<TrendCell> circleViews = new ArrayList<TrendCell>();
	private ArrayList<TrendCell> rectViews = new ArrayList<TrendCell>();
	private ArrayList<Point> points = new ArrayList<Point>();
	/**
	 * Row counter shared by the drawing passes; drawRightView grows it past views.size() for the
	 * tip and statistics rows, so the horizontal-line pass covers them too.
	 */
	private int rowNum = 0;
	/**
	 * Column width in pixels, used only by the left issue column.
	 */
	private int width = 0;
	/**
	 * Row height in pixels; row r spans y from r*height to (r+1)*height.
	 */
	private int height = 0;
	private String gameCode;
	private String playCode;
	private boolean showLine = false;
	private boolean showMissNumber = false;
	private boolean showOpeningTips = false;
	private boolean showAnalysis = false;
	/**
	 * Scale factor applied to text sizes, circle radii and the circle text offset; values below 1
	 * use larger base sizes so shrunk charts stay legible.
	 */
	private float percent = 1.0f;
	private boolean drawHeadLineSingle = false;
	private String openingTipString = "";
	private ArrayList<String> issueList = new ArrayList<String>();
	private ArrayList<ArrayList<Integer>> calDataList = new ArrayList<ArrayList<Integer>>();
	/**
	 * Row-major grid of cells; the first row's cell widths define the column boundaries for every
	 * row, the statistics rows and the vertical lines.
	 */
	private ArrayList<ArrayList<TrendCell>> views = new ArrayList<ArrayList<TrendCell>>();
	/**
	 * Captured once at the initial text size and not refreshed when the size changes, so every
	 * baseline uses these metrics.
	 */
	private Paint.FontMetricsInt fontMetrics;
	private int redColor = 0;
	private int greenColor = 0xFF8FC31F;
	private int textColorWhite = 0;
	private int textColorBlack = 0;
	private int textColorDarkBlack = 0;
	private int textColorRed = 0;
	private int textColorBlue = 0xFF245AA8;
	private int defaultLineBackgroundColor = 0;
	private int lineBackgroundColor1 = 0;
	private int lineBackgroundColor2 = 0;
	private int lineBackgroundColor3 = 0;
	private int lineBackgroundColor4 = 0;
	private int defaultTextColor = 0;
	private int defaultTextColor2 = 0;
	private boolean drawLeftView = false;
	private float defaultTextSize = 13;
	private boolean trendChartsView = true;
	/**
	 * Four labels for the statistics rows of the left view; their order matches the row index
	 * passed to generateAnalysisPaint.
	 */
	private String[] analysisArray;
	private Bitmap[] pokerImg;

	public DrawTrendChartsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.init();
	}

	public DrawTrendChartsView(Context context) {
		super(context);
		this.context = context;
		this.init();
	}

	/**
	 * Builds the paints once; colors that depend on the game are set later by setPaintColor on
	 * each draw.
	 */
	private void init() {
		analysisArray = new String[] { "出现次数", "平均遗漏", "最大遗漏", "最大连出" };

		redColor = context.getResources().getColor(R.color.yellowred);
		textColorBlack = context.getResources().getColor(R.color.black);
		textColorDarkBlack = context.getResources().getColor(R.color.color_gray_898989);
		textColorWhite = context.getResources().getColor(R.color.white);
		textColorRed = context.getResources().getColor(R.color.yellowred);

		mLinePaint = new Paint();
		mLinePaint.setColor(context.getResources().getColor(
				R.color.chartBgRed));
		mLinePaint.setStyle(Paint.Style.STROKE);
		mLinePaint.setAntiAlias(true);
		mLinePaint.setStrokeWidth(1 * ChartSettings.getDensity(context));

		mCirclePaint = new Paint();
		mCirclePaint.setColor(greenColor);
		mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setStrokeWidth(1 * ChartSettings.getDensity(context));

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(textColorDarkBlack);
		mTextPaint.setTextSize(defaultTextSize * ChartSettings.getDensity(context));
		mTextPaint.setTextAlign(Paint.Align.CENTER);

		mLinePaintDiv = new Paint();
		mLinePaintDiv.setColor(context.getResources().getColor(R.color.rechargediv));
		mLinePaintDiv.setAntiAlias(true);
		mLinePaintDiv.setStrokeWidth(0.6f * ChartSettings.getDensity(context));

		mRectPaint = new Paint();
		mRectPaint.setAntiAlias(true);
		mRectPaint.setColor(context.getResources().getColor(
				R.color.chartDefaultColor1));

		fontMetrics = mTextPaint.getFontMetricsInt();

		// Four suit bitmaps indexed by card rank value minus one, in the order spades, hearts,
		// clubs, diamonds.
		pokerImg = new Bitmap[4];
		pokerImg[0] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_poker_spades);
		pokerImg[1] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_poker_hearts);
		pokerImg[2] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_poker_clubs);
		pokerImg[3] = BitmapFactory.decodeResource(getResources(), R.drawable.icon_poker_diamonds);
	}

	@Override
	public void onDraw(Canvas canvas) {
		canvas.drawColor(context.getResources().getColor(R.color.white));

		points.clear();
		circleViews.clear();

		// Restores the base size because drawRightView overwrites defaultTextSize with a
		// percent-scaled value.
		defaultTextSize = 13;
		if (drawLeftView) {
			drawLeftView(canvas);
		} else {
			drawRightView(canvas);
		}
	}

	/**
	 * Draws the data rows, then an optional opening-tip row, optional statistics rows, grid lines,
	 * and finally the queued circles and lines.
	 */
	private void drawRightView(Canvas canvas) {
		circleViews.clear();
		rectViews.clear();

		setPaintColor();

		// Example: percent 0.8 gives 17*0.8 = 13.6, percent 1.5 gives 13*1.5 = 19.5, before the
		// density factor.
		if (percent < 1) {
			defaultTextSize = 17 * percent;
		} else {
			defaultTextSize = 13 * percent;
		}
		mTextPaint.setTextSize(defaultTextSize * ChartSettings.getDensity(context));

		if (views != null && views.size() > 0) {
			rowNum = views.size();
			// total width of one row, taken from the first row
			float rowWidth = 0;
			float startRightX = 0;
			float endRightX = 0;
			// Column widths are summed from row 0 only; later rows are assumed to share these
			// widths.
			ArrayList<TrendCell> tempViewList = views.get(0);
			for (int i = 0; i < tempViewList.size(); i++) {
				rowWidth += tempViewList.get(i).getWidth();
			}

			RectF fiveRectF = new RectF();
			for (int row = 0; row < rowNum; row++) {
				ArrayList<TrendCell> views = this.views.get(row);
				int startY = row * height;
				int stopY = (row + 1) * height;
				int cemY = getCenterY(startY, stopY);
				// Alternating background by row parity; cells that draw their own background
				// repaint their slice over it.
				setRectPaintBgColor(row);

				// 画背景
				canvas.drawRect(0, startY, rowWidth, stopY, mRectPaint);

				startRightX = 0;
				endRightX = 0;
				for (int colum = 0; colum < views.size(); colum++) {
					TrendCell view = views.get(colum);
					endRightX += view.getWidth();
					int startX;
					float left = 0;
					float right = 0;
					// Layout 3 centers the text over 1.2 times its measured width from the cell's
					// left edge, so it hugs the left side instead of the cell center.
					if (view.drawLayout == 3) {
						startX = getCenterX(startRightX, (int) (1.2 *mTextPaint.measureText(view.getInfo())) +startRightX);
					} else {
						startX = getCenterX(startRightX, endRightX);
					}

					// Vertical centering: with top -15 and bottom 4, (4+15)/2 = 9 in integer math,
					// so baseline = cemY - 9 + 15 = cemY + 6.
					int baseLine = cemY - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
					if (view.isDrawCircle()) {
						// 记录圆圈位置，稍后统一绘制
						Point circle = new Point(startX, cemY);
						points.add(circle);
						circleViews.add(view);
					} else if (view.isDrawBackground()) {
						mRectPaint.setColor(view.getBackgroundColor());
						canvas.drawRect(startRightX, startY, endRightX, stopY, mRectPaint);

						mTextPaint.setColor(textColorWhite);
						canvas.drawText(view.getInfo(), startX, baseLine,
								mTextPaint);
					} else if (view.isDrawHightLine()) {
						// Any exception in these game-specific layouts, such as a short split
						// result or a bad rank, drops to the catch block, which draws the raw text
						// with widened separators.
						try {
							if (ChartSettings.isKlpk3(gameCode)) {
								// Each comma-separated card code starts with a one-character suit
								// index followed by the rank text.
								String[] temp = view.getInfoOrg().split(",");
								float w = (int) (20 * ChartSettings.getDensity(context));
								// The card face is 20dp tall and three quarters of that wide, i.e.
								// 15dp at density 1.
								float offset = w * 3 / 4;
								fiveRectF.top = cemY - w / 2.0f;
								fiveRectF.bottom = cemY + w / 2.0f;
								mRectPaint.setColor(textColorWhite);
								baseLine = (int) (fiveRectF.top + (fiveRectF.bottom - fiveRectF.top) / 5 - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top);
								for (int i = 0; i < temp.length; i++) {
									// Cards are spread at the (2i+1)/(2n) fraction of the cell
									// width; with three cards that is 1/6, 1/2 and 5/6.
									fiveRectF.left = (endRightX - startRightX) * (i * 2 + 1) / (temp.length * 2) - offset / 2;
									fiveRectF.right = (endRightX - startRightX) * (i * 2 + 1) / (temp.length * 2) + offset / 2;
									fiveRectF.top = cemY - w / 2.0f;
									fiveRectF.bottom = cemY + w / 2.0f;

									String rank = temp[i].substring(0, 1);
									String suit = ChartSettings.getPokerSuit(rank);

									canvas.drawRoundRect(fiveRectF, 5, 5, mRectPaint);

									// Two of the four suit names get black rank text, the others
									// red.
									if ("黑桃".equals(suit) || "梅花".equals(suit)) {
										mTextPaint.setColor(textColorBlack);
									} else {
										mTextPaint.setColor(textColorRed);
									}
									// Rank text sits a quarter of the card width in from its left
									// edge, in a 10dp font scaled by percent.
									startX = (int) ((fiveRectF.right - fiveRectF.left) / 4 + fiveRectF.left);
									mTextPaint.setTextSize(10 * ChartSettings.getDensity(context) * percent);
									String rankStr = ChartSettings.getPokerRank("poker3-01-01", temp[i].substring(1));
									if (rankStr.length() > 1) {
										canvas.drawText(rankStr, startX + mTextPaint.measureText(rankStr) / 4, baseLine,
												mTextPaint);
									} else {
										canvas.drawText(rankStr, startX, baseLine,
												mTextPaint);
									}
									// Restores the row text size so later cells are not drawn in
									// the small card font.
									mTextPaint.setTextSize(defaultTextSize * ChartSettings.getDensity(context));

									// Reuses the rectangle for the suit icon, shifted right and
									// down inside the card, below the rank text.
									fiveRectF.left += offset * 3 / 7;
									fiveRectF.right = fiveRectF.left + offset / 2;
									fiveRectF.top += w * 3 / 5;
									fiveRectF.bottom = fiveRectF.top + w * 3 / 8;
									// The first character must parse to 1 through 4 to index
									// pokerImg.
									canvas.drawBitmap(pokerImg[Integer.valueOf(rank) - 1], null, fiveRectF, mRectPaint);
								}
							} else if ("ssq".equals(gameCode) || "ChaoJiDaLeTou".equals(gameCode)) {
								// '+' and '|' are both treated as separators, so the text splits
								// into a red front part and a blue back part.
								String info[] = view.getInfo().replace("+", "#").replace("|", "#").split("#");
								info[1] = " " + info[1];
								mTextPaint.setColor(textColorRed);
								// Each part is shifted by half the other's width, so the two
								// touching pieces together are centered on startX.
								canvas.drawText(info[0], startX - mTextPaint.measureText(info[1]) / 2, baseLine, mTextPaint);
								mTextPaint.setColor(textColorBlue);
								canvas.drawText(info[1], startX + mTextPaint.measureText(info[0]) / 2, baseLine, mTextPaint);
							} else if (ChartSettings.isLottery1(gameCode)) {
								String firstStr = "";
								String secondStr = "";
								// Only five-number results are split into a black leading part and
								// a red trailing part; other lengths are drawn wholly black.
								if (view.getInfoOrg().split(",").length == 5) {
									// The play code group decides the split: two and three here,
									// three and two next, four and one after that, and all red
									// otherwise.
									if (PlayCodeHelper.isGroupA(playCode) || PlayCodeHelper.isGroupB(playCode) || PlayCodeHelper.isGroupC(playCode)) {
										firstStr = StringUtils.joinRange(view.getInfoOrg(), 0, 1, ",") + ",";
										secondStr = StringUtils.joinRange(view.getInfoOrg(), 2, 4, ",");
									} else if (PlayCodeHelper.isGroupD(playCode) || PlayCodeHelper.isGroupE(playCode) || PlayCodeHelper.isGroupF(playCode)) {
										firstStr = StringUtils.joinRange(view.getInfoOrg(), 0, 2, ",") + ",";
										secondStr = StringUtils.joinRange(view.getInfoOrg(), 3, 4, ",");
									} else if (PlayCodeHelper.isGroupG(playCode)) {
										firstStr = StringUtils.joinRange(view.getInfoOrg(), 0, 3, ",") + ",";
										secondStr = StringUtils.joinRange(view.getInfoOrg(), 4, 4, ",");
									} else {
										secondStr = view.getInfoOrg();
									}
								} else {
									firstStr = view.getInfoOrg();
								}
								// Two spaces replace each comma so the measured widths below match
								// the drawn text.
								firstStr = firstStr.replace(",", "  ");
								secondStr = secondStr.replace(",", "  ");

								// The pair is centered over 1.2 times its combined width from the
								// cell's left edge, matching the layout 3 rule.
								startX = getCenterX(startRightX, (int) (1.2 * mTextPaint.measureText(firstStr + secondStr)) + startRightX);
								mTextPaint.setColor(textColorBlack);
								canvas.drawText(firstStr, startX - mTextPaint.measureText(secondStr) / 2, baseLine,
										mTextPaint);
								mTextPaint.setColor(textColorRed);
								canvas.drawText(secondStr, startX + mTextPaint.measureText(firstStr) / 2, baseLine,
										mTextPaint);
							} else if (ChartSettings.isLottery2(gameCode)) {
								if (view.drawLayout == 3) {
									startX = getCenterX(startRightX, (int) (1.2 * mTextPaint.measureText(view.getInfoOrg().replace(",", "  "))) +startRightX);
								} else {
									startX = getCenterX(startRightX, endRightX);
								}
								String firstStr = "";
								String secondStr = "";
								// Leading red counts are one, two or three numbers depending on
								// the play code group; an unmatched group leaves all five red.
								if (view.getInfoOrg().split(",").length == 5) {
									if (PlayCodeHelper.isGroupH(playCode)) {
										secondStr = StringUtils.joinRange(view.getInfoOrg(), 0, 0, ",") + ",";
										firstStr = StringUtils.joinRange(view.getInfoOrg(), 1, 4, ",");
									} else if (PlayCodeHelper.isGroupI(playCode) || PlayCodeHelper.isGroupJ(playCode) || PlayCodeHelper.isGroupK(playCode)) {
										secondStr = StringUtils.joinRange(view.getInfoOrg(), 0, 1, ",") + ",";
										firstStr = StringUtils.joinRange(view.getInfoOrg(), 2, 4, ",");
									} else if (PlayCodeHelper.isGroupL(playCode) || PlayCodeHelper.isGroupM(playCode) || PlayCodeHelper.isGroupN(playCode)) {
										secondStr = StringUtils.joinRange(view.getInfoOrg(), 0, 2, ",") + ",";
										firstStr = StringUtils.joinRange(view.getInfoOrg(), 3, 4, ",");
									} else {
										secondStr = view.getInfoOrg();
									}
								} else {
									firstStr = view.getInfoOrg();
								}

								firstStr = firstStr.replace(",", "  ");
								secondStr = secondStr.replace(",", "  ");

								// Recomputed from the final split strings, replacing the startX
								// chosen just above.
								startX = getCenterX(startRightX, (int) (1.2 * mTextPaint.measureText(firstStr + secondStr)) + startRightX);
								mTextPaint.setColor(textColorRed);
								canvas.drawText(secondStr, startX - mTextPaint.measureText(firstStr) / 2, baseLine,
										mTextPaint);
								mTextPaint.setColor(textColorBlack);
								canvas.drawText(firstStr, startX + mTextPaint.measureText(secondStr) / 2, baseLine,
										mTextPaint);
							} else if (ChartSettings.isLottery3(gameCode)) {
								// Draws the whole line black, then overdraws the first occurrence
								// of "19" and "20" in red at the same positions.
								String str = view.getInfoOrg().replace(",", "  ");
								// The text starts 0.2 of its width right of the cell's left edge.
								float temp = (float) (startRightX + 0.2 * mTextPaint.measureText(str));
								startX = getCenterX(temp, temp + mTextPaint.measureText(str));
								mTextPaint.setColor(textColorBlack);
								canvas.drawText(str, startX, baseLine, mTextPaint);
								if (view.getInfoOrg().contains("19")) {
									// 画19
									String temp19 = str.substring(0, str.indexOf("19"));
									left = temp + mTextPaint.measureText(temp19);
									right = temp + mTextPaint.measureText(temp19) + mTextPaint.measureText("19");
									mTextPaint.setColor(textColorRed);
									canvas.drawText("19", getCenterX(left, right), baseLine, mTextPaint);
								}
								if (view.getInfoOrg().contains("20")) {
									// 画20
									String temp20 = str.substring(0, str.indexOf("20"));
									left = temp + mTextPaint.measureText(temp20);
									right = temp + mTextPaint.measureText(temp20)
											+ mTextPaint.measureText("20");
									mTextPaint.setColor(textColorRed);
									canvas.drawText("20", getCenterX(left, right), baseLine, mTextPaint);
								}
							} else {
								mTextPaint.setColor(textColorRed);
								canvas.drawText(view.getInfo(), startX, baseLine, mTextPaint);
							}
						} catch (Exception e) {
							mTextPaint.setColor(view.getInfoColor());
							canvas.drawText(view.getInfoOrg().replace(",", "  "), startX, baseLine, mTextPaint);
						}
					} else if (showMissNumber) {
						mTextPaint.setColor(view.getInfoColor());
						canvas.drawText(view.getInfo(), startX, baseLine, mTextPaint);
					}
					// Advance the running left edge to the next column.
					startRightX += view.getWidth();
				}
			}

			startRightX = 0;

			// 画竖线
			int lineHeight = rowNum * height;
			// Dividers are drawn between columns only, so n columns give n-1 lines spanning the
			// data rows.
			if (!drawHeadLineSingle) {
				for (int colum = 0; colum < tempViewList.size() - 1; colum++) {
					TrendCell view = tempViewList.get(colum);
					startRightX += view.getWidth();
					canvas.drawLine(startRightX, 0, startRightX, lineHeight, mLinePaintDiv);
				}
			}

			// 画开奖提示
			mTextPaint.setColor(defaultTextColor);
			// Adds one extra row below the data; rowNum now includes it for the analysis and
			// horizontal-line passes.
			if (showOpeningTips) {
				rowNum += 1;
				int startY = (rowNum - 1) * height;
				int endY = rowNum * height;
				startRightX = 0;
				endRightX = tempViewList.get(0).getWidth();
				int startX = getCenterX(startRightX, endRightX);
				int centerY = getCenterY(startY, endY);

				setRectPaintBgColor(rowNum - 1);
				// 画背景
				canvas.drawRect(0, startY, rowWidth, endY, mRectPaint);
				int baseLine = centerY - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
				
				// A custom tip goes green in the first column, followed by the fixed tip text
				// starting at the second column boundary.
				if(StringUtils.isNotEmpty(openingTipString)&&!openingTipString.contains("开奖中")) {
					mTextPaint.setColor(context.getResources().getColor(R.color.color_green_8dcc20));
					canvas.drawText(openingTipString, startX, baseLine, mTextPaint);
					mTextPaint.setColor(defaultTextColor);
					canvas.drawText("开奖中......", getCenterX(tempViewList.get(0).getWidth(), tempViewList.get(0).getWidth() + (int)(mTextPaint.measureText("开奖中......"))), baseLine, mTextPaint);
				} else{
					// Otherwise a single tip, the custom one or the fixed one, is drawn with its
					// left edge at one eighth of the first column's center.
					String tip = StringUtils.isNotEmpty(openingTipString) ? openingTipString : "开奖中......";
					canvas.drawText(tip, startX / 8 + mTextPaint.measureText(tip) / 2, baseLine,
							mTextPaint);
				}
			}

			// 画统计数据
			if (showAnalysis) {

				if (calDataList != null && calDataList.size() > 0) {
					for (int row = 0; row < calDataList.size(); row++) {
						// Each statistics row is placed after all rows drawn so far, because
						// rowNum grows at the end of each pass.
						int startY = rowNum * height;
						int stopY = (rowNum + 1) * height;

						int cemY = getCenterY(startY, stopY);
						if (rowNum % 2 != 0) {
							mRectPaint.setColor(lineBackgroundColor1);
						} else {
							mRectPaint.setColor(lineBackgroundColor2);
						}
						// Kuai3 and Klpk3 keep the parity background; other games get per-row
						// colors, which also set the text color.
						if (!ChartSettings.isKlpk3(gameCode) && !ChartSettings.isKuai3(gameCode)) {
							generateAnalysisPaint(row);
						}
						canvas.drawRect(0, startY, rowWidth, stopY,
								mRectPaint);
						startRightX = 0;
						endRightX = 0;
						ArrayList<Integer> calDatas = calDataList.get(row);
						// Columns take their widths from the first data row, so a statistics row
						// must not have more values than that row has cells.
						for (int colum = 0; colum < calDatas.size(); colum++) {
							final Integer info = calDatas.get(colum);
							endRightX += tempViewList.get(colum).getWidth();
							int startX = getCenterX(startRightX, endRightX);
							int baseLine = cemY
									- (fontMetrics.bottom - fontMetrics.top) / 2
									- fontMetrics.top;
							// Negative values mean no data and show as "--".
							canvas.drawText(info > -1 ? info.toString() : "--",
									startX, baseLine, mTextPaint);
							startRightX += tempViewList.get(colum).getWidth();
						}
						rowNum += 1;
					}
				}

				// 画竖线
				if (calDataList != null && calDataList.size() > 0) {
					startRightX = 0;
					// These dividers span only the statistics rows, which occupy the last
					// calDataList.size() rows.
					int startTopY = (rowNum - calDataList.size()) * height;
					int stopTopY = rowNum * height;
					for (int colum = 0; colum < calDataList.get(0).size() - 1; colum++) {
						TrendCell view = tempViewList.get(colum);
						startRightX += view.getWidth();
						canvas.drawLine(startRightX, startTopY, startRightX,
								stopTopY, mLinePaintDiv);
					}
				}
			}

			// 画横线
			for (int row = 0; row < rowNum; row++) {
				// One line under each row counted in rowNum, covering data, tip and statistics
				// rows.
				int startY = (row + 1) * height;
				canvas.drawLine(0, startY, rowWidth, startY, mLinePaintDiv);
			}

			// 画圆点和线
			if (points != null && points.size() > 0) {
				if (showLine) {
					if (circleViews.size() > 0) {
						boolean isFirst = true;
						for (int i = 0; i < this.points.size(); i++) {
							// Only cells flagged for lines join the trend line; the first flagged
							// cell sets the line color, and each later flagged cell connects to
							// the point recorded just before it.
							if (circleViews.get(i).isDrawLine()) {
								if (isFirst) {
									isFirst = false;
									mLinePaint.setColor(circleViews.get(i).getCircleColor());
								} else {
									canvas.drawLine(this.points.get(i - 1).x, this.points.get(i - 1).y, this.points.get(i).x, this.points.get(i).y,
											mLinePaint);
								}
							}
						}
					}
				}

				mTextPaint.setColor(textColorWhite);
				if (circleViews.size() > 0) {
					// Radius of the small count badge; the main circle radius is 13dp*percent
					// below 100% and 10dp*percent otherwise.
					float circleWidth = 4 * ChartSettings.getDensity(context) * percent;
					float tempW;
					if (percent < 1) {
						tempW = 13 * ChartSettings.getDensity(context) * percent;
					} else {
						tempW = 10 * ChartSettings.getDensity(context) * percent;
					}
					mTextPaint.setTextSize(defaultTextSize * ChartSettings.getDensity(context));
					for (int i = 0; i < this.points.size(); i++) {
						TrendCell view = circleViews.get(i);
						Point cicle = this.points.get(i);
						// Text is placed a sixth of the scaled row height below the circle center
						// to roughly center it vertically.
						float temp = cicle.y + height * percent / 6;

						mCirclePaint.setColor(view.getCircleColor());
						canvas.drawCircle(cicle.x, cicle.y, tempW, mCirclePaint);
						canvas.drawText(view.getInfo(), cicle.x, temp, mTextPaint);
						// A count above one adds a small badge up and to the right, offset by 2.5
						// and -1.8 badge radii, holding the count in an 8dp font.
						if (view.getDoubleCount() > 1) {
							mCirclePaint.setColor(view.getSmallCircleColor());
							canvas.drawCircle(cicle.x + 2.5f * circleWidth, cicle.y - 1.8f * circleWidth,
									circleWidth, mCirclePaint);
							mTextPaint.setColor(textColorBlack);
							mTextPaint.setTextSize(8 * ChartSettings.getDensity(context) * percent);
							canvas.drawText(String.valueOf(view.getDoubleCount()), cicle.x + 2.5f * circleWidth,
									temp - 2f * circleWidth, mTextPaint);
							// Restores white text and the row size for the next circle.
							mTextPaint.setColor(textColorWhite);
							mTextPaint.setTextSize(defaultTextSize * ChartSettings.getDensity(context));
						}
					}
				}
			}
		}
	}

	/**
	 * Draws the issue column rows, then the four statistics labels when enabled, then a horizontal
	 * line under every row.
	 */
	private void drawLeftView(Canvas canvas) {
		setPaintColor();

		if (issueList != null && issueList.size() > 0) {
			rowNum = issueList.size();
			mTextPaint.setColor(defaultTextColor);
			// All text in this column is centered at half of width.
			int startX = getCenterX(0, width);
			for (int row = 0; row < issueList.size(); row++) {
				int startY = height * row;
				int stopY = (row + 1) * height;
				int cemY = getCenterY(startY, stopY);
				setRectPaintBgColor(row);
				canvas.drawRect(0, startY, width, stopY, mRectPaint);

				int baseLine = cemY - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
				// An issue containing the marker character is drawn green with the marker removed;
				// the color is restored afterwards so the following rows stay default.
				if (issueList.get(row).contains("新")) {
					mTextPaint.setColor(context.getResources().getColor(R.color.color_green_8dcc20));
					canvas.drawText(issueList.get(row).replace("新", ""), startX, baseLine, mTextPaint);
					mTextPaint.setColor(defaultTextColor);
				} else{
					canvas.drawText(issueList.get(row), startX, baseLine,
							mTextPaint);
				}
			}

			// 画走势图左边统计项
			if (showAnalysis) {
				// Labels use a fixed 12dp size, restored after the loop.
				mTextPaint.setTextSize(12 * ChartSettings.getDensity(context));

				for (int row = 0; row < analysisArray.length; row++) {
					rowNum += 1;
					int startY = (rowNum - 1) * height;
					int endY = rowNum * height;
					int cemY = getCenterY(startY, endY);

					// Parity uses the zero-based row index, matching setRectPaintBgColor for the
					// data rows above.
					if ((rowNum - 1) % 2 != 0) {
						mRectPaint.setColor(lineBackgroundColor1);
					} else {
						mRectPaint.setColor(lineBackgroundColor2);
					}
					if (!ChartSettings.isKlpk3(gameCode) && !ChartSettings.isKuai3(gameCode)) {
						generateAnalysisPaint(row);
					}
					canvas.drawRect(0, startY, width, endY, mRectPaint);

					int baseLine = cemY - (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.top;
					canvas.drawText(analysisArray[row], startX, baseLine,
							mTextPaint);
				}
				mTextPaint.setTextSize(defaultTextSize * ChartSettings.getDensity(context));
			}

			for (int row = 0; row < rowNum; row++) {
				int startY = (row + 1) * height;
				canvas.drawLine(0, startY, width, startY, mLinePaintDiv);
			}
		}
	}

	/**
	 * Odd rows get lineBackgroundColor1 and even rows lineBackgroundColor2; the chosen color is
	 * also recorded as the current line background.
	 */
	private void setRectPaintBgColor(int pos) {
		if (pos % 2 != 0) {
			mRectPaint.setColor(lineBackgroundColor1);
		} else {
			mRectPaint.setColor(lineBackgroundColor2);
		}
		defaultLineBackgroundColor = mRectPaint.getColor();
	}

	/**
	 * Sets background and text paint for statistics row j; rows 0, 1 and 2 each have their own
	 * pair, and every other index uses the fourth.
	 */
	private void generateAnalysisPaint(int j) {
		int textcolor1 = 0;
		int textcolor2 = 0;
		int textcolor3 = 0;
		int textcolor4 = 0;
		int color1 = 0;
		int color2 = 0;
		int color3 = 0;
		int color4 = 0;
		// For Kuai3 and Klpk3 all backgrounds share lineBackgroundColor2 and only the text colors
		// differ; other games alternate two background tints with one dark text color.
		if (ChartSettings.isKuai3(gameCode) || ChartSettings.isKlpk3(gameCode)) {
			color1 = color2 = color3 = color4 = lineBackgroundColor2;
			textcolor1 = 0xFFD885F4;
			textcolor2 = 0xFFAADB74;
			textcolor3 = 0xFFFFAD77;
			textcolor4 = 0xFF77D6FF;
		} else {
			textcolor1 = textcolor2 = textcolor3 = textcolor4 = 0xFF404141;
			color1 = 0xFFE0EEF5;
			color2 = 0xFFF6FAFC;
			color3 = 0xFFE0EEF5;
			color4 = 0xFFF6FAFC;
		}

		if (j == 0) {
			mRectPaint.setColor(color1);
			mTextPaint.setColor(textcolor1);
		} else if (j == 1) {
			mRectPaint.setColor(color2);
			mTextPaint.setColor(textcolor2);
		} else if (j == 2) {
			mRectPaint.setColor(color3);
			mTextPaint.setColor(textcolor3);
		} else {
			mRectPaint.setColor(color4);
			mTextPaint.setColor(textcolor4);
		}
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public void setTrendChartsView(boolean isChartsView) {
		this.trendChartsView = isChartsView;
	}

	/**
	 * The inner row lists are added by reference, so changes the caller makes to them later show
	 * up in the next draw.
	 */
	public void addAllView(ArrayList<ArrayList<TrendCell>> list, ArrayList<ArrayList<Integer>> allCalDatas, ArrayList<String> issue, JSONObject param) {
		views.clear();
		calDataList.clear();
		issueList.clear();
		if (list != null && list.size() > 0) {
			views.addAll(list);
		}
		if (allCalDatas != null && allCalDatas.size() > 0) {
			calDataList.addAll(allCalDatas);
		}

		if (issue != null && issue.size() > 0) {
			issueList.addAll(issue);
		}
		
		// The keys are read in this order; a JSONException from the first missing key skips the
		// rest, leaving those fields at their previous values.
		try {
			this.drawLeftView = param.getBoolean("drawLeft");
			this.showLine = param.getBoolean("showLine");
			this.showOpeningTips = param.getBoolean("showOpeningTips");
			this.showMissNumber = param.getBoolean("showMissNumber");
			this.showAnalysis = param.getBoolean("showAnalysis");
			this.gameCode = param.getString("gameCode");
			this.playCode = param.getString("playCode");
			this.height = param.getInt("height");
			this.width = param.getInt("width");
			this.drawHeadLineSingle = param.getBoolean("drawHeadLineSingle");
			this.openingTipString = param.getString("openingTipString");
		} catch (JSONException e) {
		}
		
		// Schedules onDraw on the UI thread, so this may be called from any thread.
		postInvalidate();
	}

	/**
	 * Forces a repaint with the current data; onDraw rebuilds points anyway.
	 */
	public void reDraw() {
		if (points != null) {
			points.clear();
		}
		postInvalidate();
	}

	/**
	 * Midpoint truncated to int: for start 10 and end 30 the result is 20.
	 */
	private int getCenterX(float start, float end) {
		return (int) ((end - start) / 2 + start);
	}

	private int getCenterY(float start, float end) {
		return (int) ((end - start) / 2 + start);
	}

	/**
	 * Picks the row backgrounds, default text colors and divider color for the current gameCode,
	 * so it must run after addAllView has set gameCode.
	 */
	private void setPaintColor() {
		if (ChartSettings.isKuai3(gameCode)) {
			lineBackgroundColor1 = context.getResources().getColor(R.color.chartKuai3Color1);
			lineBackgroundColor2 = context.getResources().getColor(R.color.chartKuai3Color2);
			defaultTextColor = context.getResources().getColor(R.color.lightGreen);
			defaultTextColor2 = context.getResources().getColor(R.color.yellow2);

			mLinePaintDiv.setColor(context.getResources().getColor(R.color.linecolor3));
		} else if (ChartSettings.isKlpk3(gameCode)) {
			lineBackgroundColor1 = context.getResources().getColor(R.color.chartKlpk3Color1);
			lineBackgroundColor2 = context.getResources().getColor(R.color.chartKlpk3Color2);
			defaultTextColor = textColorWhite;
			defaultTextColor2 = context.getResources().getColor(R.color.chartKlpk3Yellow);

			mLinePaintDiv.setColor(context.getResources().getColor(R.color.linecolor4));
		} else {
			// Default games use white and light gray rows, with two darker grays kept for other
			// uses.
			lineBackgroundColor1 = 0xFFFFFFFF;
			lineBackgroundColor2 = 0xFFF8F8F8;
			lineBackgroundColor3 = 0xFFE8E8EA;
			lineBackgroundColor4 = 0xFFE0E0E0;

			defaultTextColor = textColorBlack;
			defaultTextColor2 = redColor;

			mLinePaintDiv.setColor(context.getResources().getColor(R.color.rechargediv));
		}
		// The current line background is reset to the first row color on every draw.
		defaultLineBackgroundColor = lineBackgroundColor1;
	}
}
