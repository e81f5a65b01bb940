/*
 * Renders live quiz chat on top of LiveChatBaseAdapter: the constructor registers view type 100
 * with the text item layout, and both entry points, renderItem and convert, cast the item to
 * LiveChatItem and hand it to bindItem.
 */
package cn.pririrex.www.functions.live_competition;

import android.content.Context;

import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.entities.dati.LiveChatItem;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LiveCompetitionChatAdapter extends LiveChatBaseAdapter {

    @Override
    protected void renderItem(BaseViewHolder holder, LiveMessageInfo info) {
        bindItem(holder,(LiveChatItem)info);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        bindItem(holder,(LiveChatItem)item);
    }

    @Override
    protected int getItemLayoutId() {
        return 0;
    }


    public LiveCompetitionChatAdapter(List data, Context context) {
        super(data, context);
        addItemType(100, R.layout.item_live_text);
    }

    protected void bindItem(BaseViewHolder holder, LiveChatItem item){
        // Calls the base class's renderItem, not this class's override, so there is no recursion;
        // then only type 100 gets sender and content.
        super.renderItem(holder, item);
        switch (holder.getItemViewType()) {
            case 100:
                bindSenderInfo(holder, item);
                bindUserContent(holder, item);
                break;
            default:
                break;
        }
    }
}
