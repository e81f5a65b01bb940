/*
 * Draws one prediction record row on a white background: the issue text and hit text on one line,
 * the drawn numbers as red then blue filled circles, and the predicted numbers wrapped eight per
 * row. setData must run before the first draw, because onDraw measures issueText and hitText
 * directly. Every size comes from a dp conversion. The two shared Paint objects are restyled step
 * by step through onDraw, so the order of the setTextStyle and setColor calls decides how each
 * item looks.
 */
package cn.pririrex.www.functions.forecast;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import cn.pririrex.www.utils.CommonUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.R;

public class DrawMasterRecordView extends View {

    private int whiteColor;
    private int darkTextColor;
    private int grayColor;
    private int redBallColor;
    private int blueBallColor;
    private Paint fillPaint;
    private Paint textPaint;


    /**
     * These fields are filled by setData and read on every draw. openNumbers holds comma-separated
     * red and blue groups joined by a plus sign; predictNumbers is comma separated, with an
     * optional red or blue tag on each entry.
     */
    private String issueText;
    private String predictNumbers;
    private String openNumbers;
    private String hitText;
    private Context context;

    public DrawMasterRecordView(Context context) {
        super(context);
        this.context=context;
        initPaints();
    }

    public DrawMasterRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initPaints();
    }


    /**
     * Called from both constructors after context is stored, because dpToPx needs the context to
     * work out the stroke width.
     */
    private void initPaints(){
        whiteColor=0xffffffff;
        darkTextColor=0xff333333;
        grayColor=0xff999999;
        redBallColor=0xfff55a5d;
        blueBallColor=0xff5daaf5;

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(CommonUtils.dpToPx(context,1));

        textPaint = new Paint();
        textPaint.setAntiAlias(true);

        // With centered alignment each drawText x marks the text's midpoint, which is why half
        // widths are added to the margins below.
        textPaint.setTextAlign(Paint.Align.CENTER);
        fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        fillPaint.setAntiAlias(true);
    }




    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(context.getResources().getColor(R.color.white));

        final float circleMargin=CommonUtils.dpToPx(context,8);
        final float horizontalMargin=CommonUtils.dpToPx(context,13);

        final float viewWidth=getWidth();
        final float issueTextHalfWidth;
        final float issueTop=CommonUtils.dpToPx(context,16);
        final float issueBottom=CommonUtils.dpToPx(context,15)+issueTop;
        setTextStyle(15,darkTextColor);
        // Half the measured width is added because text is centered on x. For example, a 60 px
        // label with a margin that works out to 39 px is drawn at x 69.
        issueTextHalfWidth=textPaint.measureText(issueText)/2;
        // The baseline sits at the row center plus one third of the font height (bottom minus
        // top), which roughly centers the glyphs in the row.
        canvas.drawText(issueText,horizontalMargin+issueTextHalfWidth,centerY(issueTop,issueBottom)+ 1 * (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 3,textPaint);

        setTextStyleWithTypeface(15,0xffe03e3f, Typeface.DEFAULT_BOLD);
        // Subtracting half the width from the right margin right-aligns hitText.
        canvas.drawText(hitText,viewWidth-horizontalMargin-textPaint.measureText(hitText)/2,centerY(issueTop,issueBottom)+1 * (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 3,textPaint);


        final float circle_D=CommonUtils.dpToPx(context,24);
        final float circle_R=circle_D/2;

        // The drawn-number row starts 15 dp below the issue row and is one 24 dp circle diameter
        // tall.
        float openNumberTop=issueBottom+CommonUtils.dpToPx(context,15);
        float openNumberBottom=openNumberTop+circle_D;
        setTextStyleWithTypeface(14,darkTextColor,Typeface.DEFAULT);
        canvas.drawText("开奖号码: ",horizontalMargin+textPaint.measureText("开奖号码: ")/2,centerY(openNumberTop,openNumberBottom)+ 1 * (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 3,textPaint);

        String[] arr=null;
        String[] redBalls=null;
        String[] blueBalls=null;
        if (StringUtils.isNotEmpty(openNumbers)) {
            // The plus sign is escaped because split takes a regex. For example, 01,02+03 gives
            // red 01 and 02 and blue 03; a string with no plus sign yields no blue group.
            arr = openNumbers.split("\\+");
        }
        if (arr != null && arr.length > 0) {
            redBalls = arr[0].split(",");
        }
        if (arr != null && arr.length > 1) {
            blueBalls = arr[1].split(",");
        }

        float lastX;
        // The first circle starts 7 dp after the measured label width.
        lastX=horizontalMargin+(textPaint.measureText("开奖号码: ")+ CommonUtils.dpToPx(context,7));
        float openCircleCenterY=centerY(openNumberTop,openNumberBottom);
        // Numbers inside circles use a quarter of the font height instead of a third, measured at
        // the 14 size still set on textPaint.
        float openCircleTextCenterY=openCircleCenterY + 1 * (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 4;
        textPaint.setColor(whiteColor);
        if (redBalls!=null) {
            fillPaint.setColor(redBallColor);
            for (int i = 0; i < redBalls.length; i++) {
                // Circle i starts at lastX plus i diameters plus i gaps; with 24 dp circles and 8
                // dp gaps, circle 2 starts 64 dp after lastX.
                float left = i * circle_D + lastX + i * circleMargin;
                float right = left + circle_D;
                float circleCenterX = centerX(left, right);
                canvas.drawCircle(circleCenterX, centerY(openNumberTop,openNumberBottom), circle_R, fillPaint);
                canvas.drawText(redBalls[i], circleCenterX, openCircleTextCenterY, textPaint);

                // After the last red circle, lastX moves one gap past it, so the blue circles
                // continue on the same row.
                if (i==redBalls.length-1){
                    lastX=right + circleMargin;
                }
            }
        }
        if (blueBalls!=null) {
            fillPaint.setColor(blueBallColor);
            for (int i = 0; i < blueBalls.length; i++) {
                float left = i * circle_D + lastX + i * circleMargin;
                float right = left + circle_D;
                float circleCenterX = centerX(left, right);
                canvas.drawCircle(circleCenterX, centerY(openNumberTop,openNumberBottom), circle_R, fillPaint);
                canvas.drawText(blueBalls[i], circleCenterX, openCircleTextCenterY, textPaint);
            }
        }

        // The predicted row starts 9 dp below the drawn-number row.
        float predictNumberTop=openNumberBottom+CommonUtils.dpToPx(context,9);
        float predictNumberBottom=predictNumberTop+circle_D;
        setTextStyle(14,darkTextColor);
        canvas.drawText("预测号码: ",horizontalMargin+textPaint.measureText("预测号码: ")/2,centerY(predictNumberTop,predictNumberBottom)+ 1 * (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 3,textPaint);


        textPaint.setColor(whiteColor);
        lastX=horizontalMargin+(textPaint.measureText("预测号码: ")+ CommonUtils.dpToPx(context,7));

        String[] predictNumberArr=null;

        if (StringUtils.isNotEmpty(predictNumbers)){
            predictNumberArr= predictNumbers.split(",");
        }

        final int maxCountPerLine=8;
        float predictCircleCenterY = 0;
        float predictCircleTextCenterY = 0;

        if (predictNumberArr!=null){
            fillPaint.setColor(redBallColor);

            predictCircleCenterY=centerY(predictNumberTop,predictNumberBottom);


            for (int i=0;i<predictNumberArr.length;i++){
                // ro is the column within a row of eight. At i 8, 16 and so on, the row moves down
                // one diameter plus one gap; for example, i 9 lands in column 1 of the second row.
                int ro=i%maxCountPerLine;

                if (i!=0&&ro==0){
                    predictNumberTop=predictNumberBottom+circleMargin;
                    predictNumberBottom=predictNumberTop+circle_D;
                }

                // The row center and text baseline are recomputed only at column 0 and reused for
                // the rest of that row.
                if (ro==0) {
                    predictCircleCenterY=centerY(predictNumberTop,predictNumberBottom);

                    predictCircleTextCenterY=predictCircleCenterY + 1 * (textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top) / 4;
                }

                // Columns restart at lastX on every row, so wrapped rows align under the first
                // one.
                final float left=ro*circle_D+ro*circleMargin+lastX;
                final float right=left+circle_D;
                final float circleCenterX=centerX(left,right);

                final String s=predictNumberArr[i];
                // Untagged entries get gray text with no circle, while a red or blue tag draws a
                // filled circle and switches the text to white.
                textPaint.setColor(grayColor);
                if (s.contains("<red>")) {
                    fillPaint.setColor(redBallColor);
                    textPaint.setColor(whiteColor);
                    canvas.drawCircle(circleCenterX, predictCircleCenterY, circle_R, fillPaint);
                } else if (s.contains("<blue>")) {
                    fillPaint.setColor(blueBallColor);
                    textPaint.setColor(whiteColor);
                    canvas.drawCircle(circleCenterX, predictCircleCenterY, circle_R, fillPaint);
                }
                // strip the color markup tags before drawing the number
                canvas.drawText(s.replaceAll("</*\\w*>",""), circleCenterX, predictCircleTextCenterY, textPaint);
            }
        }
    }

    private void setTextStyle(int sp,int color){
        textPaint.setColor(color);
        textPaint.setTextSize(CommonUtils.dpToPx(context,sp));
    }

    private void setTextStyleWithTypeface(int sp, int color, Typeface typeface){
        textPaint.setColor(color);
        textPaint.setTextSize(CommonUtils.dpToPx(context,sp));
        textPaint.setTypeface(typeface);
    }

    private float centerX(float a,float b){
        return a+(b-a)/2;
    }

    private float centerY(float a,float b){
        return a+(b-a)/2;
    }

    /**
     * issue is wrapped as 第…期 and hit gets a 中 prefix; predict and open are stored as given.
     */
    public void setData(String issue,String predict,String open,String hit){
        issueText="第"+issue+"期";
        predictNumbers=predict;
        openNumbers=open;
        hitText="中"+hit;
    }
}
