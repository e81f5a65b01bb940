/*
 * Rotates through a list of TagInfo items by alternating two rows, layout1 and layout2, with
 * shared fade-in and fade-out animations. setData resets both rows and, for two or more items,
 * fills them and starts the loop. From then on the two listeners drive each other: the end of a
 * fade-in fades out the same row, and the end of a fade-out swaps rows, advances nowIndex and
 * refills the now-hidden row with the item after the visible one. onFinishInflate must run before
 * setData, because it binds the rows and creates the animations.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.TagInfo;

import com.app.vipc.R;

import java.util.ArrayList;

public class VerticalChangeView extends RelativeLayout {

    private Context context = null;
    private Animation viewInAnimation;
    private Animation viewOutAnimation;
    /**
     * Its parity tells which row is current: even means layout1 and odd means layout2. It only
     * resets in startVerticalChange.
     */
    private int nowIndex = 0;
    private Animation.AnimationListener inListener, outListener;
    private ArrayList<TagInfo> dataList = new ArrayList<TagInfo>();
    private LinearLayout layout1, layout2;
    private TextView tipTv1, tipTv2, text1, text2;

    public VerticalChangeView(Context context) {
        super(context);
        this.context = context;
    }

    public VerticalChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        layout1 = (LinearLayout) findViewById(R.id.layout1);
        tipTv1 = (TextView) findViewById(R.id.tipTv1);
        text1 = (TextView) findViewById(R.id.text1);
        layout2 = (LinearLayout) findViewById(R.id.layout2);
        tipTv2 = (TextView) findViewById(R.id.tipTv2);
        text2 = (TextView) findViewById(R.id.text2);

        viewInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in);

        viewOutAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_out);
        // The listeners are kept in fields so setData can detach and reattach them.
        viewInAnimation.setAnimationListener(inListener = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // The 4000 ms start offset on the fade-out keeps the row visible for about four
                // seconds before it fades.
                if (nowIndex % 2 == 0) {
                    layout1.startAnimation(viewOutAnimation);
                } else if (nowIndex % 2 == 1) {
                    layout2.startAnimation(viewOutAnimation);
                }
            }
        });

        viewOutAnimation.setAnimationListener(outListener = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                if (nowIndex % 2 == 0) {
                    layout1.setVisibility(View.GONE);
                    layout2.startAnimation(viewInAnimation);
                    layout2.setVisibility(View.VISIBLE);
                    nowIndex++;
                    // Example with 3 items: row 1 shows item 0 and row 2 shows item 1. The first
                    // swap sets nowIndex to 1, and row 1 is refilled with item 2 % 3 = 2. The next
                    // swap sets it to 2, and row 2 gets item 3 % 3 = 0.
                    setTextInfo1(dataList.get((nowIndex + 1) % dataList.size()));
                } else if (nowIndex % 2 == 1) {
                    layout2.setVisibility(View.GONE);
                    layout1.startAnimation(viewInAnimation);
                    layout1.setVisibility(View.VISIBLE);
                    nowIndex++;
                    setTextInfo2(dataList.get((nowIndex + 1) % dataList.size()));
                }
            }
        });
    }

    public void startVerticalChange(){
        nowIndex = 0;
        // The offset applies only to the fade-out, which both rows share as one Animation object.
        viewOutAnimation.setStartOffset(4000);
        layout1.startAnimation(viewInAnimation);layout1.setVisibility(View.VISIBLE);
    }

    public void setData(ArrayList<TagInfo> dataList) {
        this.dataList.clear();
        // A null or empty list leaves dataList empty, and both rows stay hidden.
        if (dataList != null && dataList.size() > 0) {
            this.dataList.addAll(dataList);
        }
        // Without listeners, clearing a started animation posts no end step.
        viewInAnimation.setAnimationListener(null);viewOutAnimation.setAnimationListener(null);
        layout1.clearAnimation();layout1.setVisibility(View.GONE);
        layout2.clearAnimation();layout2.setVisibility(View.GONE);
        viewInAnimation.setAnimationListener(inListener);viewOutAnimation.setAnimationListener(outListener);
        text1.setText("");text2.setText("");
        if (this.dataList.size() > 1) {
            setTextInfo1(this.dataList.get(0));
            setTextInfo2(this.dataList.get(1));
            startVerticalChange();
        } else if(this.dataList.size() == 1){
            setTextInfo1(this.dataList.get(0));
            layout1.setVisibility(View.VISIBLE);
        }
    }

    private void setTextInfo1(TagInfo tagInfo) {
        text1.setText(tagInfo.getText());
        tipTv1.setText(tagInfo.getType());
        // The tip view's background must be a GradientDrawable; its fill is recolored with the
        // item's type color.
        GradientDrawable tipTvDrawable = (GradientDrawable) tipTv1.getBackground();
        tipTvDrawable.setColor(tagInfo.getTypeColor());
    }

    private void setTextInfo2(TagInfo tagInfo) {
        text2.setText(tagInfo.getText());
        tipTv2.setText(tagInfo.getType());
        GradientDrawable tipTvDrawable = (GradientDrawable) tipTv2.getBackground();
        tipTvDrawable.setColor(tagInfo.getTypeColor());
    }
}
