/*
 * Adapter for the hot circle feed, built on CircleBaseAdapter. View types 6 and 7 are header rows
 * that inflate a horizontal strip of category icons, fed from the chat types of the first data
 * item; every other type is created by the base adapter. Both convert paths run through
 * bindHotInfo. It does the base binding, then for type 6 binds the pinned topic and plays the
 * one-time send hint, and it tells the listener to show or hide the back-to-top button based on
 * the row position. bindPostInfo is overridden to add a source label after the base post binding.
 */
package cn.pririrex.www.functions.circle.hot;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.pririrex.www.activities.CircleTopicActivity;
import cn.pririrex.www.listener.ScrollVisibilityListener;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.circle.CircleHotInfo;
import cn.pririrex.www.functions.circle.CircleBaseAdapter;
import cn.pririrex.www.utils.PrefUtils;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;
import com.marshalchen.ultimaterecyclerview.ui.divideritemdecoration.VerticalDividerItemDecoration;

import java.util.List;

/**
 * 圈子首页adapter
 */


public class CircleHotAdapter extends CircleBaseAdapter {


    /**
     * Set by the fragment through setListener; it may be null, so every use is guarded.
     */
    private ScrollVisibilityListener listener;

    public CircleHotAdapter(List data) {
        super( data);
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder ret;

        // Type 6 uses the layout with the topic row, and type 7 the layout without it. Both read
        // their icons from getData().get(0) cast to CircleHotInfo, so the header item must be
        // first in the data, which is how the fragment adds it on refresh.
        if (viewType == 6||viewType == 7) {

            View c = null;
            if (viewType == 6) {
                c = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_item_entrances, parent, false);

            }else  if (viewType == 7) {
                c = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_item_entrances_without_topics, parent, false);
            }

            RecyclerView iconRView = (RecyclerView) c.findViewById(R.id.recyclerView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(parent.getContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            iconRView.setLayoutManager(layoutManager);
            CirclesIconAdapter circlesIconAdapter = new CirclesIconAdapter(((CircleHotInfo) getData().get(0)).getChatTypes());

            // Draws a white 60-unit divider between neighbouring icons in the horizontal strip.
            VerticalDividerItemDecoration decoration = new VerticalDividerItemDecoration.Builder(parent.getContext())
                    .color(parent.getResources().getColor(R.color.white))
                    .size(60)
                    .build();
            iconRView.addItemDecoration(decoration);
            iconRView.setAdapter(circlesIconAdapter);
            ret = new BaseViewHolder(c);
        } else {
            ret = super.onCreateDefViewHolder(parent, viewType);
        }
        return ret;
    }


    /**
     * Both convertItem and convert route into bindHotInfo, so every bound item must be a
     * CircleHotInfo, or the cast throws ClassCastException.
     */
    @Override
    protected void convertItem(BaseViewHolder helper, CircleBasePostItemInfo item) {
        bindHotInfo(helper, (CircleHotInfo) item);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindHotInfo(helper, (CircleHotInfo) item);
    }



    protected void bindHotInfo(BaseViewHolder helper, final CircleHotInfo circleHotInfo) {
        // The base binding runs first, and the type-specific binding then fills in or overrides
        // header views.
        super.convertItem(helper, circleHotInfo);
        switch (helper.getItemViewType()) {
            case 6:
                helper.setText(R.id.topic, circleHotInfo.getRoofTopic());
                // Tapping the topic row opens the topic screen with the pinned topic string as the
                // "topic" extra.
                helper.getView(R.id.topicRoot).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseViewHolder holder = helper;
                        holder.itemView.getContext().startActivity(new Intent(holder.itemView.getContext(), CircleTopicActivity.class)
                                .putExtra("topic", circleHotInfo.getRoofTopic()));
                    }
                });
                showSendHint(helper);
                break;
           default:
               break;
        }

        // This relies on rows being bound as they scroll into view. Binding row 10 while scrolling
        // down shows the back-to-top button, and binding row 4 while scrolling back up hides it.
        // Between those rows the button keeps its last state.
        if (helper.getAdapterPosition() == 10&&listener!=null){
            listener.showBackTop();
        }
        if (helper.getAdapterPosition() == 4&&listener!=null){
            listener.hideBackTop();
        }
    }

    /**
     * Performs the base post binding, then makes the "from" view visible and prefixes the source
     * name.
     */
    protected void bindSource(BaseViewHolder helper, CircleHotInfo item) throws Exception {
        super.bindPostInfo(helper,item);

        helper.getView(R.id.from).setVisibility(View.VISIBLE);
        helper.setText(R.id.from, "来自 " + item.getFrom());
    }

    private void showSendHint(BaseViewHolder helper) {

        // The "sendCircleHint" preference defaults to true and is set to false as soon as the hint
        // starts. After that, later bindings only hide the view.
        boolean showCircleHint = PrefUtils.getBoolean(helper.itemView.getContext(), "sendCircleHint", true);
        View sendHint = helper.getView(R.id.sendHint);

        if (showCircleHint) {
            Animation sendHintAnimationIn = AnimationUtils.loadAnimation(helper.itemView.getContext(), R.anim.subscript_tips_animation_in);
            Animation sendHintAnimationOut = AnimationUtils.loadAnimation(helper.itemView.getContext(), R.anim.subscript_tips_animation_out);
            sendHintAnimationOut.setInterpolator(helper.itemView.getContext(), android.R.interpolator.accelerate_decelerate);
            sendHintAnimationIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    sendHint.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Posting the out animation starts it after the in animation's end callback
                    // has returned, rather than from inside it.
                    helper.itemView.post(() -> {
                        sendHint.startAnimation(sendHintAnimationOut);
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            sendHintAnimationOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    sendHint.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            sendHint.startAnimation(sendHintAnimationIn);
            // After 4000 ms the hint is hidden if it is still on screen, independent of where the
            // animations are.
            sendHint.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sendHint != null && sendHint.isShown()) {
                        sendHint.setVisibility(View.GONE);
                    }
                }
            }, 4000);
            PrefUtils.putBoolean(helper.itemView.getContext(), "sendCircleHint", false);

        } else {
            sendHint.setVisibility(View.GONE);

        }

    }

    public void setListener(ScrollVisibilityListener listener) {
        this.listener = listener;
    }

    /**
     * Routes every post binding through bindSource. bindSource calls super.bindPostInfo, not this
     * override, so there is no recursion.
     */
    @Override
    protected void bindPostInfo(BaseViewHolder helper, CircleBasePostItemInfo item) throws Exception {
        bindSource(helper, (CircleHotInfo) item);
    }

}
