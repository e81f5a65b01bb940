/*
 * Draws a circular countdown: a full ring in circleColor, an arc over it covering progress percent
 * of the circle from startAngle, and a number in the middle. Colours, sizes and the start angle
 * are read once from the RoundProgressBar attributes in the constructor. setProgress clamps the
 * value to 0..100 and requests a redraw. One Paint is shared by all draw steps, so each step sets
 * the colour and stroke width it needs before drawing.
 */
package cn.pririrex.www.functions.live_competition;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.app.vipc.R;

public class CircleProgressBar extends View {
    //-----------画笔-----------
    private Paint paint;
    //-----------画笔-----------

    private String text;

    //------可变属性------------------------------
    private int progress = 50;// 当前进度

    private int startAngle;// 开始角度

    private int backgroundColor;//背景颜色

    private int progressColor;// 进度颜色

    private int circleColor;// 圆圈颜色
    private int textColor;// 文字颜色
    private boolean showText;// 是否显示提示文本

    private int textSize;// 文本中字体大小

    private int strokeWidth;// 圆环宽度

    /**
     * Ring radius in pixels, measured from the view's centre.
     */
    private int radius;// 圆环半径

    //------可变属性-----------------------------------

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);


        int n = a.length();
        for (int i = 0; i < n; i++) {

            int attr = a.getIndex(i);

            // Each case number is a position within the RoundProgressBar styleable array, so
            // reordering that declaration changes which field each value lands in.
            switch (attr) {
                case 0:
                    backgroundColor = a.getColor(attr, Color.parseColor("#FFFFFF"));
                    break;
                case 1:// 文字颜色
                    textColor = a.getColor(attr, Color.parseColor("#333333"));
                    break;
                case 2://显示文字
                    showText = a.getBoolean(attr, true);
                    break;
                case 3://进度颜色
                    progressColor = a.getColor(attr, Color.parseColor("#FFAF00"));
                    break;
                case 4://圆的半径
                    // getDimension returns pixels; the 100 dp fallback is first converted with the
                    // display metrics, e.g. to 200 px at density 2.
                    radius = (int) a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()));
                    break;
                case 5://圆圈的颜色
                    circleColor = a.getColor(attr, Color.parseColor("#C4C4C4"));
                    break;
                case 6://圆环宽度
                    strokeWidth = (int) a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics()));
                    break;
                case 7://开始角度
                    startAngle = a.getInteger(attr, -90);
                    break;
                case 8://文字尺寸
                    textSize = (int) a.getDimension(attr, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 36, getResources().getDisplayMetrics()));
                    break;


            }

        }
        // Returns the array to the framework; no attribute may be read after this.
        a.recycle();
        //初始化画笔
        initPaint();
    }

    public CircleProgressBar(Context context) {
        this(context,null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initPaint() {
        paint=new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Half the width serves as both x and y of the centre, so the ring is centred only in a
        // view as tall as it is wide.
        int centre = getWidth() / 2;

        //绘制背景圆圈
        //绘制圆圈，进度条背景
        drawBackgroundCircle(canvas, centre, centre);

        //绘制进度
        drawProgressArc(canvas, centre, centre);

        //文字要放到最后画
        drawText(canvas, centre, centre);

    }


    private void drawText(Canvas canvas, int X, int Y) {



        if (showText) {

            paint.setColor(textColor);
            paint.setTextSize(textSize);
            paint.setTypeface(Typeface.MONOSPACE);
            paint.setStrokeWidth(0);
            paint.setAntiAlias(true);// 消除锯齿

            // Counts down in tenths: progress 0 shows 10, 30 shows 7, 100 shows 0; integer
            // division drops the rest, so 35 also shows 7.
            text = (10 - (getProgress() / 10)) + "";
            float textWidth = paint.measureText(text);// 测量字体宽度，我们需要根据字体的宽度设置在圆环中间

            // The baseline sits half the text size below the centre less 10 px, e.g. textSize 72
            // puts it 26 px below, so the digits sit around the centre.
            canvas.drawText(text, X - textWidth / 2, (Y + textSize / 2) - 10, paint); // 画出倒计时数字
        }
    }

    private void drawProgressArc(Canvas canvas, int X, int Y) {

        paint.setColor(progressColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE); //根据进度画圆弧

        paint.setAntiAlias(true);// 消除锯齿

        RectF oval = new RectF(X - radius, Y - radius, X + radius, Y + radius); // 用于定义的圆弧的形状和大小的界限

        // Converts percent to degrees: 25 gives 90, a quarter ring; Android angles grow clockwise
        // from 3 o'clock, so a startAngle of -90 starts at 12 o'clock.
        float sweepValue = (float) (progress * 360.0 / 100);
        canvas.drawArc(oval, startAngle, sweepValue, false, paint);
    }

    private void drawBackgroundCircle(Canvas canvas, int X, int Y) {
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(circleColor);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);// 消除锯齿

        canvas.drawCircle(X, Y, radius, paint); //画出圆环
    }


    public synchronized int getProgress() {
        return progress;
    }
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            progress = 0;
        }
        if (progress > 100) {
            progress = 100;
        }
        this.progress = progress;

        // postInvalidate rather than invalidate lets the countdown Handler or any other thread
        // call this.
        postInvalidate();
    }

}
