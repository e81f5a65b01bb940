/*
 * Binds the three row kinds of the bean-task list. Item type 6 is a header with the user's avatar
 * and bean count, 10001 is a task row, and 11 is a vertical notice panel fed from notices. convert
 * casts each item to MultiItemEntity, and convertItem dispatches on its item type to the matching
 * binder. The activity supplies notices through setNotices and the rows through addData.
 */
package cn.pririrex.www.functions.userassignment;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.TagInfo;
import cn.pririrex.www.entities.ServerUrls;
import cn.pririrex.www.entities.TaskItem;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.views.CircleImageView;
import cn.pririrex.www.views.VerticalChangeView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class AssigmentListActivityAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Stays null until setNotices is called; the type 11 row is hidden while this is null or
     * empty.
     */
    private ArrayList<TagInfo> notices = null;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every data item must implement MultiItemEntity, or this cast throws ClassCastException.
        convertItem(helper,(MultiItemEntity) item);
    }

    public AssigmentListActivityAdapter(List data) {
        super(data);

        // Each call pairs an item type with the layout inflated for it. These numbers must match
        // the switch in convertItem and the types the data items report.
        addItemType(6, R.layout.item_user_assignment_head);
        addItemType(10001, R.layout.item_user_assignment_listitem);
        addItemType(11, R.layout.view_vertical_change);
    }

    protected void convertItem(BaseViewHolder holder, MultiItemEntity item) {
        // Items with any other type bind nothing.
        switch (item.getItemType()) {
            case 6:
                bindHeader(holder);
                break;
            case 10001:
                // Items reporting type 10001 must be TaskItem instances.
                TaskItem tasktem = (TaskItem) item;
                bindListItem(holder, tasktem);
                break;
            case 11:
                VerticalChangeView verticalChangeView = holder.getView(R.id.verticalChangePnl);
                verticalChangeView.setData(notices);
                // The panel is given the data even when it is empty, but is then set to GONE so it
                // takes no space.
                verticalChangeView.setVisibility(notices == null || notices.size() <= 0 ? View.GONE : View.VISIBLE);
                break;
        }
    }

    private void bindHeader(BaseViewHolder helper) {
        final Context mContext = helper.itemView.getContext();
        UserInfo userInfo = StateManager.getInstance().getLoggedInState();
        // With no logged-in user, the avatar and bean count keep whatever the view already shows.
        // The link listener is still set.
        if (userInfo != null) {
            Glide.with(mContext).load(userInfo.getAvatar())
                    .asBitmap()
                    .placeholder(R.drawable.new_avatar_place_holder)
                    .dontAnimate()
                    .into((CircleImageView) helper.getView(R.id.personal_head_portrait));
            helper.setText(R.id.beanTv, userInfo.getIntegration()+"");
        }
        helper.getView(R.id.link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MAIN_JCMALL in BrowserWebviewActivity, started from the row's own context.
                mContext.startActivity(new Intent(mContext, BrowserWebviewActivity.class).putExtra("webview_params", ServerUrls.MAIN_JCMALL));
            }
        });
    }

    private void bindListItem(BaseViewHolder helper, TaskItem tasktem) {
        final Context mContext = helper.itemView.getContext();
        helper.setText(R.id.infoTv1, tasktem.getName());
        String str1="奖励 +"+tasktem.getAward();
        SpannableString spannable=new SpannableString("奖励 +"+tasktem.getAward());       //新建SpannableString对象
        // The span runs from index 2 to the end of the text. For an award of 50, the text is "奖励
        // +50" (length 6), so indices 2 to 6 colour " +50" orange and leave "奖励" in the default
        // colour.
        spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_color_ff6000)),2,str1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.infoTv2, spannable);
        // For example, nowProgress 1 and progress 3 show "已完成1/3".
        helper.setText(R.id.infoTv3, "已完成" + tasktem.getNowProgress() +"/"+tasktem.getProgress());
        // Finished tasks show their progress in the lighter bbbbbb grey; all other tasks use
        // textGrayThree.
        helper.setTextColor(R.id.infoTv3, tasktem.isFinished() ? mContext.getResources().getColor(R.color.text_color_bbbbbb) : mContext.getResources().getColor(R.color.textGrayThree));
    }

    public void setNotices(ArrayList<TagInfo> notices) {
        this.notices = notices;
    }
}
