/*
 * Draws a lottery order's detail: a top row of draw-number balls, then one block per game-title
 * slot whose record row is not empty. setData stores the three raw strings, and onDraw parses them
 * on every pass. onDraw mutates one textPaint and one circlePaint step by step, so each drawing
 * step sets size, colour and typeface just before it draws. Draw numbers use "red,red+blue,blue".
 * Record rows are separated by '|' and their numbers by ','. A number tagged <red> or <blue> gets
 * a filled circle; other numbers are plain grey text.
 */
package cn.pririrex.www.functions.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cai88.common.GameConfig;

import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;

public class DrawOrderDetailView extends View {

    private Paint circlePaint;
    private Paint textPaint;
    private Paint dividerPaint;
    private int highlightColor;
    private int normalColor;
    private int dimColor;
    private int redColor, blueColor;
    /**
     * Kept only for dp-to-pixel conversion and for reading the white colour resource during
     * drawing.
     */
    private Context context;

    /**
     * Set by setData: true only when real draw numbers were supplied, and it controls whether each
     * row shows its hit count.
     */
    private boolean showHitCount = false;
    /**
     * recordRows and hitCounts are split on '|' and matched by index, so hit count i belongs to
     * record row i and to game title i.
     */
    private String recordRows, drawNumbers, hitCounts;

    public DrawOrderDetailView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public DrawOrderDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    /**
     * Called from both constructors, so the fields are ready before the first onDraw; colours are
     * packed ARGB with full alpha.
     */
    private void initPaints() {
        highlightColor = 0xFFFFFFFF;
        normalColor = 0xFF333333;
        dimColor = 0xFF999999;
        redColor = 0xFFF55A5D;
        blueColor = 0xFF5DAAF5;

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setAntiAlias(true);
        // The 1dp stroke plus FILL_AND_STROKE makes each ball about 1dp wider than the 12dp radius
        // passed to drawCircle.
        circlePaint.setStrokeWidth(CommonUtils.dpToPx(context, 1f));
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        dividerPaint.setAntiAlias(true);
        dividerPaint.setColor(0xFFE6E6E6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The whole canvas is repainted white first, because each pass redraws everything from the
        // stored strings.
        canvas.drawColor(context.getResources().getColor(R.color.white));
        float ballMargin = CommonUtils.dpToPx(context, 8f);
        float horizontalPadding = CommonUtils.dpToPx(context, 13f);
        float dividerHeight = CommonUtils.dpToPx(context, 1f);
        float viewWidth = getWidth();

        float ballSize = CommonUtils.dpToPx(context, 24f);
        float ballRadius = ballSize / 2;
        float rowOffsetY = CommonUtils.dpToPx(context, 40f);
        float textOffsetY;

        setTextStyle(14, normalColor, Typeface.DEFAULT);
        String hintText = "开奖号码: ";
        float textWidth = textPaint.measureText(hintText);
        // With centred text the baseline is the band centre plus a third of the font height, which
        // roughly centres the label in the first 40dp band.
        textOffsetY = centerY(0, rowOffsetY) + (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 3;
        canvas.drawText(hintText, textWidth / 2 + horizontalPadding, textOffsetY, textPaint);

        String[] ballText;
        if (StringUtils.isNotEmpty(drawNumbers)) {
            // The '+' separates red from blue numbers. A null or empty drawNumbers leaves both
            // arrays null, so only the label is drawn.
            ballText = drawNumbers.split("\\+");
        } else {
            ballText = null;
        }
        String[] red, blue;
        if (ballText != null && ballText.length > 0) {
            red = ballText[0].split(",");
        } else {
            red = null;
        }
        if (ballText != null && ballText.length > 1) {
            blue = ballText[1].split(",");
        } else {
            blue = null;
        }
        textPaint.setColor(highlightColor);
        // Balls start 7dp after the label. Ball i's left edge is x1 + i*(24dp+8dp); for example,
        // the third red ball (i = 2) starts 64dp after x1.
        float x1 = horizontalPadding + textWidth + CommonUtils.dpToPx(context, 7f);
        // The ball text is offset by a quarter of the font height (not a third, as for the label)
        // to sit centred inside the 24dp circle.
        float y1 = centerY(0, rowOffsetY) +
                (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 4;
        float x2;
        if (red != null) {
            circlePaint.setColor(redColor);
            for (int i = 0; i < red.length; i++) {
                float x = x1 + i * ballSize + i * ballMargin;
                x2 = x + ballSize;
                canvas.drawCircle(centerX(x, x2), centerY(0, rowOffsetY), ballRadius, circlePaint);
                canvas.drawText(red[i], centerX(x, x2), y1, textPaint);
                // After the last red ball, x1 moves to its right edge plus one margin, so the blue
                // balls continue on the same line.
                if (i == red.length - 1) {
                    x1 = x2 + ballMargin;
                }
            }
        }
        if (blue != null) {
            circlePaint.setColor(blueColor);
            for (int i = 0; i < blue.length; i++) {
                float x = x1 + i * ballSize + i * ballMargin;
                x2 = x + ballSize;
                canvas.drawCircle(centerX(x, x2), centerY(0, rowOffsetY), ballRadius, circlePaint);
                canvas.drawText(blue[i], centerX(x, x2), y1, textPaint);
            }
        }

        // The '|' must be escaped because split takes a regex.
        String[] songList, hitList;
        if (StringUtils.isEmpty(recordRows)) {
            songList = null;
        } else {
            songList = recordRows.split("\\|");
        }
        if (StringUtils.isEmpty(hitCounts)) {
            hitList = null;
        } else {
            hitList = hitCounts.split("\\|");
        }
        if (songList != null && songList.length > 0) {
            String text;
            // Only slots that have a game title are drawn: rows beyond the title count are
            // ignored, and an empty row uses no vertical space.
            for (int i = 0; i < GameConfig.GAME_TITLES.length; i++) {
                if (songList.length <= i) {
                    continue;
                }
                if (!StringUtils.isNotEmpty(songList[i])) {
                    continue;
                }

                // 划线
                canvas.drawRect(0, rowOffsetY, viewWidth, rowOffsetY + dividerHeight, dividerPaint);
                // rowOffsetY is the running top of the next block; every band below adds to it,
                // and the header's 40dp is its starting value.
                rowOffsetY += dividerHeight;

                // 行标题
                setTextStyle(15, normalColor, Typeface.DEFAULT);
                // The title band runs from 15dp to 30dp below the divider; its lower edge is kept
                // in a variable named button.
                float top = rowOffsetY + CommonUtils.dpToPx(context, 15f);
                float button = top + CommonUtils.dpToPx(context, 15f);
                textOffsetY = centerY(top, button) +
                        (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 3;
                String songName = GameConfig.GAME_TITLES[i];
                canvas.drawText(songName, textPaint.measureText(songName) / 2 + horizontalPadding,
                        textOffsetY, textPaint);

                // 中奖
                if (showHitCount) {
                    setTextStyle(15, 0xFFE03E3F, Typeface.DEFAULT_BOLD);
                    textOffsetY = centerY(top, button)
                            + (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 3;
                    // The hit count comes from the matching '|' slot, and "0" is shown when
                    // hitCounts has fewer entries.
                    text = "中" + ((hitList != null && hitList.length > i) ? hitList[i] : "0");
                    canvas.drawText(text, viewWidth - horizontalPadding - textPaint.measureText(text) / 2,
                            textOffsetY, textPaint);
                }

                // The number lines begin 14dp below the title band.
                rowOffsetY = button + CommonUtils.dpToPx(context, 14f);

                // A row with no numbers (for example, only commas) yields an empty array, so the
                // next block starts 15dp below the title band.
                String[] balls = songList[i].split(",");

                if (balls != null && balls.length > 0) {
                    top = rowOffsetY;
                    button = top + ballSize;
                    // 每行最多8个号码
                    int step = 8;
                    setTextStyle(14, highlightColor, Typeface.DEFAULT);
                    circlePaint.setColor(redColor);
                    y1 = centerY(top, button);
                    for (int j = 0; j < balls.length; j++) {
                        // The numbers wrap every eight. For example, j = 9 gives modulo 1: the
                        // second line (top = previous bottom + 8dp), second column, left edge 13dp
                        // + 32dp = 45dp.
                        int modulo = j % step;
                        if (j != 0 && modulo == 0) {
                            top = button + ballMargin;
                            button = top + ballSize;
                        }
                        if (modulo == 0) {
                            y1 = centerY(top, button);
                            textOffsetY = (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 4 + y1;
                        }
                        x1 = horizontalPadding + modulo * ballSize + modulo * ballMargin;
                        x2 = x1 + ballSize;
                        String ball = balls[j];
                        // The colour is reset to grey for each number, because the previous ball
                        // may have switched it to white.
                        textPaint.setColor(dimColor);
                        if (ball.contains("<red>")) {
                            circlePaint.setColor(redColor);
                            textPaint.setColor(highlightColor);
                            canvas.drawCircle(centerX(x1, x2), y1, ballRadius, circlePaint);
                        } else {
                            if (ball.contains("<blue>")) {
                                circlePaint.setColor(blueColor);
                                textPaint.setColor(highlightColor);
                                canvas.drawCircle(centerX(x1, x2), y1, ballRadius, circlePaint);
                            }
                        }
                        // Strips any opening or closing tag such as <red> or </blue> before
                        // drawing, so only the number text shows.
                        canvas.drawText(ball.replaceAll("</*\\w*>", ""),
                                centerX(x1, x2), textOffsetY, textPaint);
                    }
                }
                // rowOffsetY ends 15dp below the last number line, which is where the next block's
                // divider goes.
                rowOffsetY = button + CommonUtils.dpToPx(context, 15f);
            }
        }
    }

    /**
     * Returns the midpoint of the span; centerY does the same on the vertical axis.
     */
    private float centerX(float x1, float x2) {
        return (x2 - x1) / 2 + x1;
    }

    private float centerY(float y1, float y2) {
        return (y2 - y1) / 2 + y1;
    }

    /**
     * The size is given in dp and converted to pixels, so text scales with screen density like the
     * ball sizes.
     */
    private void setTextStyle(int dp, int color, Typeface typeface) {
        textPaint.setColor(color);
        textPaint.setTextSize(CommonUtils.dpToPx(context, dp));
        textPaint.setTypeface(typeface);
    }

    /**
     * No invalidate is called here, so the new data shows on the next draw pass.
     */
    public void setData(String gameName, String recordRows, String drawNumbers, String hitCounts) {
        this.recordRows = recordRows;
        // When no draw numbers are supplied, a '?' placeholder is used: six red and one blue for
        // the first GameConfig game name, and five red and two blue for any other game.
        this.showHitCount = StringUtils.isNotEmpty(drawNumbers);
        if (!this.showHitCount) {
            if (GameConfig.GAME_NAMES[0].equals(gameName)) {
                // 双色球默认
                drawNumbers = "?,?,?,?,?,?+?";
            } else {
                // 其他彩种默认
                drawNumbers = "?,?,?,?,?+?,?";
            }
        }
        this.drawNumbers = drawNumbers;
        this.hitCounts = hitCounts;
    }
}
