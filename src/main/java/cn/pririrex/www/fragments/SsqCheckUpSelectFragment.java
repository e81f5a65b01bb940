/*
 * Lets the user pick a red and blue ball set and sends it to be checked. Red 01–33 and blue 01–16
 * sit in two GridViews of CircleCheckBox balls, each grid backed by a BallAdapter that caps picks
 * and records the chosen labels. Each grid's counts travel into its adapter through the tag_min
 * and tag_max view tags. Submitting needs both minimums met, sorts the reds, posts them with the
 * blues to checkUpNumbers under getLotteryType, and opens NumberLotteryExaminationActivity with
 * the result. Subclasses can change counts, numbers, stat event and lottery type, and a
 * ViewResetEvent rebuilds the views.
 */
package cn.pririrex.www.fragments;

import app.api.ApiClient;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import cn.pririrex.www.activities.NumberLotteryExaminationActivity;
import cn.pririrex.www.events.ViewResetEvent;
import cn.pririrex.www.entities.NumberLotteryCheckUpInfo;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.CircleCheckBox;

import com.app.vipc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import retrofit2.Response;

public class SsqCheckUpSelectFragment extends Fragment implements View.OnClickListener {
    /**
     * Bound to the inflated root in onCreateView; every view lookup below goes through it, so it
     * must exist before initViews runs.
     */
    protected com.androidquery.AQuery query;

    /**
     * A new array is built on each call; its length sets the blue grid size and the range of
     * random picks.
     */
    public String[] getBlueNumbers() {
        return new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16"};
    }

    public String[] getRedNumbers() {
        return new String[]{"01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31", "32", "33"};
    }

    /**
     *
     * 蓝色球	从01-16中选择1个号码
     * 红色球	从01-33中选择6个号码
     *
     * 共有33*32*31*30*29*28*16/(6*5*4*3*2*1*1)=17721088种组合购买方式
     */


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_check_up_select, null);
        query = new com.androidquery.AQuery(view);
        initViews();
        // Registration happens in onCreateView but unregistration only in onDetach, so a recreated
        // view could otherwise register the same fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    private void initViews() {
        query.id(R.id.btn_ready).clicked(this);
        query.id(R.id.random).clicked(this);
        query.id(R.id.btn_clear).clicked(this);
        // With the default count the label reads "红球：限选6个"; styleHint then greys everything after
        // the three-character "红球：" prefix.
        query.id(R.id.redText).text("红球：限选" + getRedCount() + "个");
        query.id(R.id.blueText).text("蓝球：限选" + getBlueCount() + "个");
        styleHint(query.id(R.id.redText).getTextView());
        styleHint(query.id(R.id.blueText).getTextView());

        // setupGrids must stay after nothing that reads the adapters, and it sets the tags before
        // creating the adapters because BallAdapter's constructor reads them.
        setupGrids();
        // 0 is View.VISIBLE.
        query.id(R.id.bottomActionBar).visibility(0);
    }

    protected int getBlueCount() {
        return 1;
    }

    protected int getRedCount() {
        return 6;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ready:
                // The analytics event is logged on every press, before the selection is checked.
                MobclickAgent.onEvent(getContext(), getStatEvent());
                submitSelection();
                break;
            case R.id.random:
                // Clearing first empties both selections, so the random checks are not refused by
                // the maximum in onCheckedChanged. The picks are scheduled on the main thread and
                // run after this click returns.
                clearSelection();
                rx.android.schedulers.AndroidSchedulers.mainThread().createWorker().schedule(() -> {
                    // For red, this picks 6 distinct positions out of 33; for blue, 1 out of 16.
                    randomPick(R.id.redGrid, getRedCount(), getRedNumbers().length);
                    randomPick(R.id.blueGrid, getBlueCount(), getBlueNumbers().length);
                });
                break;
            case R.id.btn_clear:
                clearSelection();
                break;
        }
    }

    protected String getStatEvent() {
        return "SSQ_Helper";
    }

    private void setupGrids() {
        GridView blueGridView = query.id(R.id.blueGrid).getGridView();
        GridView redGridView = query.id(R.id.redGrid).getGridView();


        // Min and max are the same number, so a grid is complete only at exactly that count: 6 red
        // and 1 blue by default.
        blueGridView.setTag(R.id.tag_max, getBlueCount());
        blueGridView.setTag(R.id.tag_min, getBlueCount());
        redGridView.setTag(R.id.tag_max, getRedCount());
        redGridView.setTag(R.id.tag_min, getRedCount());

        redGridView.setAdapter(new BallAdapter(R.color.red, redGridView));
        blueGridView.setAdapter(new BallAdapter(R.color.blue, blueGridView));
    }

    private void clearSelection() {
        GridView blueGridView = query.id(R.id.blueGrid).getGridView();
        GridView redGridView = query.id(R.id.redGrid).getGridView();

        // Unchecking each child fires BallAdapter.onCheckedChanged, which removes its label from
        // the selection.
        for (int i = 0; i < redGridView.getChildCount(); i++) {
            CheckBox checkbox = (CheckBox) redGridView.getChildAt(i);
            checkbox.setChecked(false);
        }

        for (int i = 0; i < blueGridView.getChildCount(); i++) {
            CheckBox checkBox = (CheckBox) blueGridView.getChildAt(i);
            checkBox.setChecked(false);
        }

        blueGridView.postInvalidate();
        redGridView.postInvalidate();
    }

    /**
     * Picks max distinct positions in [0, length) by retrying positions already used; max must not
     * exceed length, or the retry loop never ends.
     */
    public void randomPick(int id, int max, int length) {
        Random random = new Random();
        boolean[] vis = new boolean[length];
        for (int i = 0; i < max; i++) {
            int index;
            do {
                index = random.nextInt(length);
            } while (vis[index]);
            vis[index] = true;

            GridView gridView = query.id(id).getGridView();
            // Checking the child fires onCheckedChanged, which maps the child's index in the grid
            // back to a label and records it.
            CheckBox num = (CheckBox) gridView.getChildAt(index);
            num.setChecked(true);
        }

        query.id(id).getGridView().postInvalidate();
    }

    protected void styleHint(TextView text) {
        SpannableString spannableString = new SpannableString(text.getText());

        // Greys characters from index 3 to the end; the text must have at least three characters
        // for the span range to be valid.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textGrey3)), 3, text.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        text.setText(spannableString);
    }

    /**
     * Sent as the lottery type argument of checkUpNumbers; subclasses return their own value.
     */
    public String getLotteryType(){
        return "ssq";
    }

    public void submitSelection() {
        BallAdapter redAdatper = (BallAdapter) query.id(R.id.redGrid).getGridView().getAdapter();
        BallAdapter blueAdapter = (BallAdapter) query.id(R.id.blueGrid).getGridView().getAdapter();

        // Because min equals max, both being true means each grid has exactly its required count.
        if (redAdatper.isMinReached() && blueAdapter.isMinReached()) {
            List<String> numbers = new ArrayList<String>();
            ArrayList<String> reds = redAdatper.getSelected();
            ArrayList<String> blues = blueAdapter.getSelected();

            final JsonArray array = new JsonArray();
            final JsonObject Obj = new JsonObject();

            // getSelected returns the adapter's own list, so this sorts it in place. Zero-padded
            // two-digit labels make string order match numeric order, e.g. "09" before "10"; blues
            // are appended unsorted.
            Collections.sort(reds);
            numbers.addAll(reds);
            numbers.addAll(blues);

            for (final String s : numbers) {
                // The body becomes {"numbers": [...]}, reds then blues, e.g. seven strings for six
                // reds and one blue.
                array.add(s);
            }
            Obj.add("numbers", array);
            ToastUtils.show(getContext(), "正在计算中，请稍后……");
            ApiClient.getInstance().getDfApi().checkUpNumbers(getLotteryType(), Obj).enqueue(new ResponseCallback<NumberLotteryCheckUpInfo>() {
                @Override
                protected void responseSuccessful(Response<NumberLotteryCheckUpInfo> response) {
                    super.responseSuccessful(response);
                    // The response can arrive after the fragment has left its activity; the result
                    // screen is then not opened.
                    if (SsqCheckUpSelectFragment.this.getActivity() != null) {
                        NumberLotteryCheckUpInfo info = response.body();
                        Intent intent = new Intent(SsqCheckUpSelectFragment.this.getActivity(), NumberLotteryExaminationActivity.class);
                        intent.putExtra("info", info);
                        startActivity(intent);
                    }
                }
            });
        } else {
            // With the default counts this reads "请选择6个红球和1个蓝球".
            ToastUtils.show(getContext(), "请选择" + getRedCount() + "个红球和" + getBlueCount() + "个蓝球");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Pairs with the guarded register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(ViewResetEvent event) {
        // Rebuilds the grids with new adapters, so both selections start empty again.
        initViews();
    }

    /**
     * One adapter per grid. The colour resource decides its labels and colour name, and selected
     * holds picked labels in the order they were checked.
     */
    protected class BallAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {
        int colorRes;
        String[] items;
        private GridView grid;
        private int minCount;
        private int maxCount;
        private ArrayList<String> selected;
        private String colorName;


        @Override
        public Object getItem(int position) {
            return getLabel(position);
        }

        public BallAdapter(int colorRes, GridView grid) {
            super();
            this.colorRes = colorRes;

            // Only the red and blue colour resources set items; any other value leaves items null.
            switch (colorRes) {
                case R.color.blue:
                    items = getBlueNumbers();
                    colorName = "蓝球";
                    break;
                case R.color.red:
                    items = getRedNumbers();
                    colorName = "红球";
                    break;
            }

            this.grid = grid;
            minCount = (int) this.grid.getTag(R.id.tag_min);
            maxCount = (int) this.grid.getTag(R.id.tag_max);
            // The argument is only an initial capacity; the limit itself is enforced in
            // onCheckedChanged.
            selected = new ArrayList<String>(maxCount);
        }

        @Override
        public int getCount() {
            return items.length;
        }

        public String getLabel(int pos) {
            return items[pos];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored: each call builds a fresh CircleCheckBox with a white
            // unchecked background and the grid's colour when checked.
            ColorDrawable uncheckBG = new ColorDrawable(getResources().getColor(android.R.color.white));
            ColorDrawable checkBG = new ColorDrawable(getResources().getColor(colorRes));

            CircleCheckBox curView = new CircleCheckBox(getActivity(), uncheckBG, checkBG);

            curView.setUnCheckBorder(getResources().getColor(R.color.border), 1.5f);
            curView.setText(items[position]);
            curView.setGravity(Gravity.CENTER);
            curView.setBackgroundDrawable(null);
            curView.setOnCheckedChangeListener(this);

            return curView;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                // At the limit, the listener is detached while the box is unchecked so this method
                // is not re-entered to remove a label never added. It is then reattached, and a
                // toast such as "最多选择6个红球" is shown.
                if (selected.size() >= maxCount) {
                    buttonView.setOnCheckedChangeListener(null);
                    buttonView.setChecked(false);
                    buttonView.setOnCheckedChangeListener(this);
                    ToastUtils.show(getActivity(), "最多选择" + maxCount + "个" + colorName);
                    return;
                }
                // The label comes from the box's child index in the grid, read through getLabel.
                selected.add(getLabel(grid.indexOfChild((View) buttonView)));
            } else {
                // Removes the label by value, so the order of the remaining picks is kept.
                selected.remove(getLabel(grid.indexOfChild((View) buttonView)));
            }

            buttonView.postInvalidate();
        }


        public boolean isMinReached() {
            return selected.size() >= minCount;
        }

        /**
         * Returns the live list, not a copy; submitSelection relies on sorting it in place.
         */
        public ArrayList<String> getSelected() {
            return selected;
        }
    }
}
