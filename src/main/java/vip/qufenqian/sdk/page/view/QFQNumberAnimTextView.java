/*
 * A TextView that counts from a start number string to an end number string. setNumberString
 * checks that both strings are numbers, then either animates with a BigDecimal evaluator or sets
 * the plain text. Each frame is formatted with digit grouping and as many decimals as the inputs
 * show, and color and size spans are applied around the prefix and postfix. Color and the two
 * sizes come from the animtext XML attributes, and the animation is cancelled when the view is
 * detached.
 */
package vip.qufenqian.sdk.page.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import vip.qufenqian.sdk.R;

/**
 * 数字滚动跳动动画的TextView
 */
@SuppressLint("AppCompatCustomView")
public class QFQNumberAnimTextView extends TextView {
    private ValueAnimator animator;
    private String mNumStart = "0";
    private String mNumEnd;
    private long mDuration = 2000;
    private String mPrefixString = "";
    private String mPostfixString = "";
    private boolean mIsEnableAnim = true;

    /**
     * Read in init from XML and applied by setAttributeString; the two sizes are read as integers
     * and used as dip values.
     */
    private int animTextColor;
    private int animTextSize;
    private int normalTextSize;
    //是否是int

    private boolean isInt;

    public QFQNumberAnimTextView(Context context) {
        super(context);

        init(context, null);
    }

    public QFQNumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QFQNumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * With no attributes, as from the one-argument constructor, all three values fall back to 0.
     */
    private void init(Context context, AttributeSet attrs) {
        //getting the resources from the xml
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.animtext);
        animTextColor = typedArray.getColor(R.styleable.animtext_animTextColor, 0);
        animTextSize = typedArray.getInt(R.styleable.animtext_animTextSize, 0);
        normalTextSize = typedArray.getInt(R.styleable.animtext_normalTextSize, 0);
        typedArray.recycle();
    }


    /**
     * @param numEnd 设置结束值
     */
    public void setNumberString(String numEnd) {
        // Counts up from "0" to the given end value.
        setNumberString("0", numEnd);
    }

    /**
     * @param numStart 设置开始值
     * @param numEnd   设置结束值
     */

    public void setNumberString(String numStart, String numEnd) {
        this.mNumStart = numStart;
        this.mNumEnd = numEnd;
        // Only numeric pairs animate; anything else is shown as prefix + end + postfix with no
        // spans and no formatting.
        boolean isNum = checkNumString(numStart, numEnd);
        if (isNum) {
            start();
        } else {
            setText(mPrefixString + numEnd + mPostfixString);
        }
    }

    /**
     * @param isEnableAnim 是否显示动画
     */
    public void setEnableAnim(boolean isEnableAnim) {
        this.mIsEnableAnim = isEnableAnim;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public void setPrefixString(String prefix) {
        this.mPrefixString = prefix;
    }

    public void setPostfixString(String postfix) {
        this.mPostfixString = postfix;
    }

    private boolean checkNumString(String start, String end) {
        // isInt is set here and later read by format; it is true only when both strings are plain
        // integers such as "-3" and "120".
        isInt = (end.matches("-?\\d+") && start.matches("-?\\d+"));
        // Decimals are accepted when start is exactly "0" and end is a decimal, or both are
        // decimals; "0" to "12.50" passes, while "5" to "12.5" or "1.0" to "2" fails and falls
        // back to plain text.
        boolean floatNum = isInt
                || ("0".equals(start)&&end.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*"))
                || (end.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*")&&start.matches("-?[1-9]\\d*.\\d*|-?0.\\d*[1-9]\\d*"));
        return floatNum;
    }

    private void start() {
        if (!mIsEnableAnim) {
            // With animation off, the end value is formatted once and shown without spans.
            setText(mPrefixString + format(new BigDecimal(mNumEnd)) + mPostfixString);
            return;
        }
        // Both strings have already passed checkNumString, which is what lets BigDecimal parse
        // them here.
        animator = ValueAnimator.ofObject(new BigDecimalEvaluator(), new BigDecimal(mNumStart), new BigDecimal(mNumEnd));
        animator.setDuration(mDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal animatedValue = (BigDecimal) animation.getAnimatedValue();
                // Every frame is formatted and re-spanned, so the text can change length as digits
                // and group separators appear.
                setText(setAttributeString(format(animatedValue)));
            }
        });

        //回调最终结果（最终效果由传入的结束值字符串确定）
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The last text is built from the raw end string, not from format, so an end of
                // "1234" shows "1,234" in frames and "1234" at the end.
                setText(setAttributeString(mNumEnd));
            }
        });

        animator.start();
    }

    /**
     * The color covers the whole string, the anim size covers the first numEnd length + 1
     * characters, and the normal size starts two characters after the number; for "100" with
     * postfix " 金币" the six characters get anim size on "100 ", none on "金" and normal size on
     * "币".
     */
    private SpannableString setAttributeString(String numEnd) {
        int totalLength = (mPrefixString + numEnd + mPostfixString).length();
        SpannableString spanString = new SpannableString(mPrefixString + numEnd + mPostfixString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(animTextColor);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(animTextSize, true);
        AbsoluteSizeSpan sizeSpan2 = new AbsoluteSizeSpan(normalTextSize, true);
        spanString.setSpan(colorSpan, 0, spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(sizeSpan, 0, Math.min(numEnd.length() + 1, totalLength), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanString.setSpan(sizeSpan2, Math.min(numEnd.length() + 2, totalLength), totalLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling a running animator also fires its end callback, so the final end text is
        // still set.
        if (animator != null)
            animator.cancel();
    }

    /**
     * Integers use "#,###", so 12345 shows as "12,345"; decimals use "#,##0" plus one zero for
     * each fractional digit of whichever string splits into more parts, taking the end string on a
     * tie.
     */
    private String format(BigDecimal formatValue) {
        StringBuilder builder = new StringBuilder();
        if (isInt) {
            builder.append("#,###");
        } else {
            // For start "0" and end "12.50" only the end has a fraction, giving "#,##0.00"; for
            // start "1.234" and end "2.5" both split in two, so the end's single digit wins and
            // "#,##0.0" is used.
            String[] numStartStrings = mNumStart.split("\\.");
            String[] numEndStrings = mNumEnd.split("\\.");
            String[] maxStrings = numStartStrings.length > numEndStrings.length ? numStartStrings : numEndStrings;
            int interceptLength = 0;
            if (maxStrings.length > 1) {
                String maxString = maxStrings[1];
                if (maxString != null) {
                    interceptLength = maxString.length();
                }
            }
            builder.append("#,##0");
            if (interceptLength > 0) {
                builder.append(".");
                for (int i = 0; i < interceptLength; i++) {
                    builder.append("0");
                }
            }

        }
        DecimalFormat decimalFormat = new DecimalFormat(builder.toString());
        return decimalFormat.format(formatValue);
    }

    private static class BigDecimalEvaluator implements TypeEvaluator {
        /**
         * Returns start + (end - start) * fraction; for 0 to 100 at fraction 0.5 this is 50, and
         * because the float fraction is turned into a BigDecimal exactly, format is what trims the
         * extra digits.
         */
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            BigDecimal startBigDecimal = (BigDecimal) startValue;
            BigDecimal endBigDecimal = (BigDecimal) endValue;
            BigDecimal result = endBigDecimal.subtract(startBigDecimal);
            return result.multiply(new BigDecimal(fraction)).add(startBigDecimal);
        }
    }

}
