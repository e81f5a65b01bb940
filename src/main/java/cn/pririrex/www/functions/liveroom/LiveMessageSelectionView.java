/*
 * Three-option selector for the message type. The third view shows the current choice, and tapping
 * it toggles showing the other two through animations. Picking one of those two moves its label
 * into the third view and collapses the selector. 200 ms later the listener gets that label's type
 * code, and the first two views are relabelled with the remaining labels. Until the user clicks
 * any option, a stored flag makes the view expand by itself one second after it is created.
 */
package cn.pririrex.www.functions.liveroom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageSelectionView extends LinearLayout implements View.OnClickListener{

    private Animation firstReverseAnim;
    private Animation secondReverseAnim;
    private Animation firstAnim;
    private Animation secondAnim;
    private TextView firstTextView;
    private TextView secondTextView;
    private TextView thirdTextView;
    /**
     * The order matters: `init` assigns these by child index, and `setFirstSecondTextViewText`
     * keeps the unchosen labels in this order.
     */
    private final String[] labels = {"精华", "主播", "全部"};
    /**
     * `expand` and `collapse` both flip this flag rather than set it, so the two calls must
     * alternate for it to stay correct.
     */
    private boolean expanded = false;
    private OnMessageTypeSelectedListener listener;

    public LiveMessageSelectionView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public LiveMessageSelectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public LiveMessageSelectionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_livemessage_selection, this, true);
        // Every inflated child must be a TextView, and there can be no more children than labels;
        // each child i gets `labels[i]`.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView)getChildAt(i)).setText(labels[i]);
        }
        firstAnim = AnimationUtils.loadAnimation(context, R.anim.live_message_selection_first);
        firstReverseAnim = AnimationUtils.loadAnimation(context, R.anim.live_message_selection_first_reverse);
        secondAnim = AnimationUtils.loadAnimation(context, R.anim.live_message_selection_second);
        secondReverseAnim = AnimationUtils.loadAnimation(context, R.anim.live_message_selection_second_reverse);

        firstTextView = findViewById(R.id.one);
        secondTextView = findViewById(R.id.two);
        thirdTextView = findViewById(R.id.three);

        firstTextView.setOnClickListener(this);
        secondTextView.setOnClickListener(this);
        thirdTextView.setOnClickListener(this);

        // The flag defaults to true. The delayed task checks the flag and `expanded` again because
        // the user may have clicked during the second.
        if (PrefUtils.getBoolean(context, firstClickKey, true)) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!expanded && PrefUtils.getBoolean(getContext(), firstClickKey, true)) {
                        expand();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Instance field initializers run before the constructor body, so this is already set when
     * `init` reads it.
     */
    public final String firstClickKey = "LiveMessageSelectionViewFirstClick";
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.one:
                if (expanded) {
                    // The text is captured before `collapse()`, and the callback and relabel are
                    // posted 200 ms later so they run after the collapse has started.
                    final String text = firstTextView.getText().toString();
                    thirdTextView.setText(text);
                    collapse();
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setFirstSecondTextViewText(text);
                        }
                    }, 200);
                }
                break;
            case R.id.two:
                if (expanded) {
                    final String text = secondTextView.getText().toString();
                    thirdTextView.setText(text);
                    collapse();
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setFirstSecondTextViewText(text);
                        }
                    }, 200);
                }
                break;
            case R.id.three:
                if (expanded) {
                    collapse();
                } else {
                    expand();
                }
                break;
        }
        // Any click clears the flag, even on the first or second view while collapsed, so the
        // auto-expand never runs again.
        PrefUtils.setBoolean(v.getContext(), firstClickKey, false);
    }

    /**
     * The expand step uses the "reverse" animations and puts the red background on the third view.
     */
    private void expand() {
        secondTextView.startAnimation(secondReverseAnim);
        firstTextView.startAnimation(firstReverseAnim);
        thirdTextView.setBackgroundResource(R.drawable.live_red_selected);
        expanded = !expanded;
    }

    private void collapse() {
        secondTextView.startAnimation(secondAnim);
        firstTextView.startAnimation(firstAnim);
        thirdTextView.setBackgroundResource(R.drawable.live_black_selected);
        expanded = !expanded;
    }

    /**
     * Example: choosing "主播" sends code 3 to the listener, then the first two views become "精华"
     * and "全部".
     */
    private void setFirstSecondTextViewText(String thirdText) {
        if (listener != null) {
            listener.onTypeSelected(getTypeCode(thirdText));
        }
        List<String> list = new ArrayList<>();
        for (String label : labels) {
            if (!label.equals(thirdText)) {
                list.add(label);
            }
        }
        for (int i = 0; i < list.size(); i++) {
            ((TextView)getChildAt(i)).setText(list.get(i));
        }
    }

    /**
     * Text that matches no label falls back to 1, the same code as "全部".
     */
    private int getTypeCode(String text) {
        int typeCode = 1;
        switch (text) {
            case "精华":
                typeCode = 2;
                break;
            case "主播":
                typeCode = 3;
                break;
            case "全部":
                typeCode = 1;
                break;
        }
        return typeCode;
    }

    public void setOnMessageTypeSelectedListener(OnMessageTypeSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * `type` is always 1, 2 or 3, as mapped by `getTypeCode`.
     */
    public interface OnMessageTypeSelectedListener {
        void onTypeSelected(int type);
    }
}
