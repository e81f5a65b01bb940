/*
 * A fixed settings row: inflates item_personal_listview through AQuery and configures it from the
 * ItemLayout styled attributes. Those attributes set the left image, the content text, the right
 * prompt text and the right button drawable (arrow by default), hide the red point, and can
 * replace the row background.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.utils.CommonUtils;
import com.androidquery.AQuery;
import com.app.vipc.R;

/**
 * 内容模块
 */
public class ItemLayout extends FrameLayout {
    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gives the row a floor of 55 dp, converted to pixels for the current screen density.
        setMinimumHeight(CommonUtils.dpToPx(context, 55.0));
        AQuery aq = new AQuery(this);
        RelativeLayout contentView = (RelativeLayout) aq.inflate(null, R.layout.item_personal_listview, this);
        addView(contentView);

        //属性设置
        TextView contentText = (TextView) findViewById(R.id.contentText);
        Button rightBtn = (Button) findViewById(R.id.rightBtn);
        TextView rightPromptText = (TextView) findViewById(R.id.rightPromptText);
        TextView promptText = (TextView) findViewById(R.id.promptText);
        ImageView existRedPoint = (ImageView) findViewById(R.id.existRedPoint);
        //属性
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemLayout);
        int LEFT_IMAGE_ID = mTypedArray.getResourceId(R.styleable.ItemLayout_left_image, 0);
        // A missing left_image yields resource id 0.
        aq.id(R.id.leftImageView).image(LEFT_IMAGE_ID);
        String content_text = mTypedArray.getString(R.styleable.ItemLayout_conent_text);
        aq.id(R.id.contentText).text(content_text);
        String right_prompt_text = mTypedArray.getString(R.styleable.ItemLayout_right_prompt_text);
        aq.id(R.id.rightPromptText).text(right_prompt_text);
        int right_image_id = mTypedArray.getResourceId(R.styleable.ItemLayout_right_image, R.drawable.arrow);
        // The right button's drawable comes from right_image, or R.drawable.arrow when that
        // attribute is absent.
        aq.id(R.id.rightBtn).getCheckBox().setButtonDrawable(right_image_id);
        aq.id(R.id.existRedPoint).visibility(View.GONE);
        // -1 marks "no background given", so the inflated row keeps its own background unless
        // btn_background is set.
        int background = mTypedArray.getResourceId(R.styleable.ItemLayout_btn_background, -1);
        if (background != -1) {
            contentView.setBackgroundResource(background);
        }

        mTypedArray.recycle();
    }

}
