/*
 * A tappable entrance tile that shows an image with one or two lines of text, in one of two ways.
 * When the entranceStyle attribute is given, the constructor inflates one of four layouts and
 * fills its image and text views once. When it is absent, nothing is inflated and onDraw paints
 * everything on a canvas: a white background, then drawEntranceView places the bitmap and text
 * from the view size recorded in onMeasure. The setters only change fields or the inflated views;
 * apart from setImage(String), they request no redraw.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;

public class EntranceView extends RelativeLayout {
    private TextView entranceCircleTextviewOne, entranceCircleTextviewTwo;

    /**
     * Found only in the inflated styles; it stays null when the view is drawn on the canvas.
     */
    private ImageView entranceCircleImageview;
    /**
     * Taken from the measure specs, not from the final measured size; drawing positions are
     * derived from these.
     */
    private int viewWidth, viewHeight;
    private Paint mPaint;

    /**
     * The drawn style reads this bitmap's width and height, so it must be set before the first
     * draw.
     */
    private Bitmap image;
    private String customBigText;
    private String customSmallText;
    private int customBigTextSize;
    private int customSmallTextSize;

    private boolean entranceColorFriends = false;
    private int entranceColorFriendsNumberSize;
    private int FriendBackgroundColor;
    /**
     * Number shown in the friends badge; 0 hides the badge.
     */
    private int entranceColorFirendsNumber = 0;

    private String entranceCourseNumber;
    private Context context;
    /**
     * Selects an inflated layout; null selects canvas drawing.
     */
    private String entranceStyle;

    public EntranceView(Context context) {
        this(context, null);
    }

    public EntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs,
                R.styleable.EntranceView);

        //获取自定义属性和默认值
        int entranceViewCount = mTypedArray.getIndexCount();

        // Only attributes actually present are visited, so any attribute left out keeps its
        // field's Java default (null, 0 or false).
        for (int i = 0; i < entranceViewCount; i++) {
            int attr = mTypedArray.getIndex(i);
            switch (attr) {
                case R.styleable.EntranceView_customBigText:
                    customBigText = mTypedArray.getString(attr);
                    break;

                case R.styleable.EntranceView_customSmallText:
                    customSmallText = mTypedArray.getString(attr);
                    break;

                case R.styleable.EntranceView_customBigTextSize:
                    customBigTextSize = mTypedArray.getDimensionPixelSize(
                            attr, 1);
                    break;

                case R.styleable.EntranceView_customSmallTextSize:
                    customSmallTextSize = mTypedArray.getDimensionPixelSize(
                            attr, 1);
                    break;

                case R.styleable.EntranceView_entranceStyle:
                    entranceStyle = mTypedArray.getString(attr);
                    break;

                case R.styleable.EntranceView_image:
                    image = BitmapFactory.decodeResource(getResources(),
                            mTypedArray.getResourceId(attr, 0));
                    break;

                case R.styleable.EntranceView_entranceColorFriends:
                    entranceColorFriends = mTypedArray.getBoolean(attr, false);
                    break;

                case R.styleable.EntranceView_entranceColorFriendsNumberSize:
                    entranceColorFriendsNumberSize = mTypedArray.getDimensionPixelSize(
                            attr, 1);
                    break;

                case R.styleable.EntranceView_friendBackgroundColor:
                    // Falls back to the UpdateHint colour when the value cannot be read as a
                    // colour.
                    FriendBackgroundColor = mTypedArray.getColor(attr, getResources().getColor(R.color.UpdateHint));
                    break;

                case R.styleable.EntranceView_entranceCourseNumber:
                    entranceCourseNumber = mTypedArray.getString(attr);
                    break;

                default:
                    break;
            }
        }

        // All attribute reads must happen before this, since the array cannot be used after
        // recycling.
        mTypedArray.recycle();

        mPaint = new Paint();
        // A layout skips onDraw by default, and this view draws itself there.
        setWillNotDraw(false);

        // Inflation happens only here, once; changing entranceStyle later has no effect.
        if (entranceStyle != null) {
            initEntranceCircle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Initialization Settings
        mPaint.setAntiAlias(true); // Anti-aliasing
        mPaint.setFilterBitmap(true); // Filter graphics, make it smoother

        // Fill style serves both the background rectangle and the badge circle.
        mPaint.setStyle(Paint.Style.FILL);

        // The white background goes first. Styled entrances draw through their inflated layout
        drawViewRect(canvas);
        if (entranceStyle == null) {
            drawEntranceView(canvas);
        }
    }

    /**
     * Matches entranceStyle by exact, case-sensitive string; any other value gets the option
     * layout. The Recommend and circle layouts have no second text view, so customSmallText is not
     * shown there.
     */
    public void initEntranceCircle() {
        if (entranceStyle.equals("CircleBeauty")) {
            LayoutInflater.from(getContext()).inflate(
                    R.layout.view_circle_entrance_beauty, this, true);
            entranceCircleImageview = (ImageView) findViewById(R.id.entrance_beauty_image);
            entranceCircleTextviewOne = (TextView) findViewById(R.id.entrance_beauty_text_one);
            entranceCircleTextviewTwo = (TextView) findViewById(R.id.entrance_beauty_text_two);

        } else if (entranceStyle.equals("Recommend")) {
            LayoutInflater.from(getContext()).inflate(
                    R.layout.view_recommend_entrance, this, true);
            entranceCircleImageview = (ImageView) findViewById(R.id.entrance_image_dc_recommend);
            entranceCircleTextviewOne = (TextView) findViewById(R.id.entrance_text_one);
        } else if (entranceStyle.equals("circle")) {
            LayoutInflater.from(getContext()).inflate(
                    R.layout.view_main_circle_entrance, this, true);
            entranceCircleImageview = (ImageView) findViewById(R.id.entrance_circle_image);
            entranceCircleTextviewOne = (TextView) findViewById(R.id.entrance_text_one);
        } else {
            LayoutInflater.from(getContext()).inflate(
                    R.layout.view_circle_entrance_option, this, true);
            entranceCircleImageview = (ImageView) findViewById(R.id.entrance_option_image);
            entranceCircleTextviewOne = (TextView) findViewById(R.id.entrance_option_text_one);
            entranceCircleTextviewTwo = (TextView) findViewById(R.id.entrance_option_text_two);
        }

        // Guards against a layout that lacks one of the looked-up ids.
        if (entranceCircleImageview != null) {
            entranceCircleImageview.setImageBitmap(image);
        }

        if (entranceCircleTextviewOne != null) {
            entranceCircleTextviewOne.setText(customBigText);
        }
        if (entranceCircleTextviewTwo != null) {
            entranceCircleTextviewTwo.setText(customSmallText);
        }

    }


    /**
     * Chooses a one-line layout when customSmallText is null, otherwise a two-line layout with the
     * image on the left.
     */
    public void drawEntranceView(Canvas canvas) {
        // 画图片
        int width = image.getWidth();
        int height = image.getHeight();
        if (customSmallText == null) {
            if (entranceColorFriends) {
                // 如果显示朋友数量的话
                drawViewRect(canvas);
                // The image is centred horizontally at the top: with viewWidth 300 and an image
                // 100 wide, x = 150 - 50 = 100.
                canvas.drawBitmap(image, viewWidth / 2 - width / 2, 0, mPaint);
                if (entranceColorFirendsNumber != 0) {
                    // 画消息小圆点
                    mPaint.setColor(FriendBackgroundColor);
                    // A 15 px badge sits on the image's right edge; its centre height is a sixth
                    // of the width, not the height, so 300 wide gives y = 50.
                    canvas.drawCircle(viewWidth / 2 + width / 2, viewWidth / 6, 15, mPaint);//画圆圈
                    mPaint.setColor(getResources().getColor(R.color.TopBarBg));
                    mPaint.setTextAlign(Paint.Align.CENTER);
                    mPaint.setTextSize(entranceColorFriendsNumberSize);
                    // Adding a third of the text size to the baseline roughly centres the digits
                    // on the badge circle.
                    canvas.drawText("" + entranceColorFirendsNumber, viewWidth / 2 + width / 2, viewWidth / 6 + entranceColorFriendsNumberSize / 3, mPaint);
                }
                mPaint.setColor(getResources().getColor(R.color.EntranceBlack));
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setTextSize(customBigTextSize);
                // The baseline sits one text size below the image's bottom, so the text starts
                // just under the image.
                canvas.drawText(customBigText, viewWidth / 2, height + customBigTextSize, mPaint);
            } else {
                drawViewRect(canvas);
                canvas.drawBitmap(image, viewWidth / 2 - width / 2, 0, mPaint);
                mPaint.setColor(getResources().getColor(R.color.EntranceBlack));
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setTextSize(customBigTextSize);
                canvas.drawText(customBigText, viewWidth / 2, height + customBigTextSize, mPaint);
            }

        } else {
            // The image is centred on the left quarter: viewWidth 400 and image 80 wide gives x =
            // 100 - 40 = 60.
            canvas.drawBitmap(image, viewWidth / 4 - width / 2, 0, mPaint);
            mPaint.setColor(getResources().getColor(R.color.EntranceBlack));
            mPaint.setTextSize(customBigTextSize);
            canvas.drawText(customBigText, viewWidth / 2, viewHeight / 2, mPaint);
            // The second line's baseline is one small text size plus 8 px below the middle:
            // viewHeight 120 and size 24 gives 60 + 24 + 8 = 92.
            int y = viewHeight / 2 + customSmallTextSize + 8;
            if (this.entranceCourseNumber != null) {
                int x = viewWidth / 2;

                mPaint.setTextSize(customSmallTextSize);
                mPaint.setColor(getResources().getColor(R.color.EntranceGrad));
                canvas.drawText("今日共", x, y, mPaint);
                // Each run starts where the previous one ended, since x advances by the measured
                // width of the text just drawn. This lines up when the paint is left-aligned, and
                // alignment is not set in this branch.
                x += (int) mPaint.measureText("今日共");
                String string2 = this.entranceCourseNumber;
                // The count itself is drawn in red between the two grey labels.
                mPaint.setColor(getResources().getColor(R.color.EntranceRed));
                canvas.drawText(string2, x, y, mPaint);
                x += (int) mPaint.measureText(string2);
                mPaint.setColor(getResources().getColor(R.color.EntranceGrad));
                canvas.drawText("场", x, y, mPaint);
            } else {
                y = viewHeight / 2 + customSmallTextSize + 8;
                mPaint.setColor(getResources().getColor(R.color.EntranceGrad));

                mPaint.setTextSize(customSmallTextSize);
                canvas.drawText(customSmallText, viewWidth / 2, y, mPaint);
            }
        }
    }

    /**
     * This covers the full measured area, so it is the background drawn before anything else, and
     * leaves mPaint's colour set to White.
     */
    public void drawViewRect(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.White));
        canvas.drawRect(0, 0, viewWidth, viewHeight, mPaint);
    }


    /**
     * Only stores the bitmap: the inflated image view was filled once at construction, and no
     * redraw is requested.
     */
    public void setImage(Bitmap image) {
        this.image = image;
    }

    /**
     * Updates the inflated first text view at once; the canvas style shows the new text on its
     * next draw.
     */
    public void setCustomBigText(String text) {
        customBigText = text;
        if (entranceCircleTextviewOne != null) {
            entranceCircleTextviewOne.setText(text);
        }
    }

    /**
     * 设置今日比赛场次
     * @param count 场数
     */
    public void setEntranceCourseNumber(String count) {
        this.entranceCourseNumber = count;
    }


    /**
     * The badge appears only when entranceColorFriends is true and the number is non-zero. No
     * invalidate is called, so it shows on the next draw.
     */
    public void setEntranceColorFirendsNumber(int number) {
        entranceColorFirendsNumber = number;
    }

    /**
     * Loads into the inflated image view, which exists only when entranceStyle was set; the
     * invalidate and requestLayout calls then ask for a redraw and a new layout pass.
     */
    public void setImage(String imageUrl) {
        Glide.with(context).load(imageUrl).into(entranceCircleImageview);
        this.postInvalidate();
        this.invalidate();
        this.requestLayout();
    }

    /**
     * Null when the view uses canvas drawing instead of an inflated layout.
     */
    public TextView getEntranceCircleTextviewOne(){
        return entranceCircleTextviewOne;
    }
}
