/*
 * Binds live-room chat messages to list rows, picking the layout by item view type and building
 * one SpannableString per row whose leading "name: " prefix is a clickable span. Both renderItem
 * and convert lead into renderMessage. After the base rendering, renderMessage sets the text and
 * colours for each type, loads the avatar with Glide and attaches the click and long-click
 * handlers. Taps go through handleMessageClick, which either opens the login screen or posts a
 * ReplyEvent. Long presses post a CopyTextEvent on the default EventBus. Rows of types 104 and 105
 * get their own holder built from the bet layout.
 */
package cn.pririrex.www.functions.liveroom.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.events.CopyTextEvent;
import cn.pririrex.www.events.ReplyEvent;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.entities.LiveMessageItem2;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.views.CenteredImageSpan;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ChatMessageAdapter extends LiveChatBaseAdapter {

    /**
     * When true, tapping a name or avatar while logged out opens LoginActivity instead of posting
     * a reply event; false until setLoginRequired changes it.
     */
    private boolean loginRequired = false;

    /**
     * The cast means every item handed in must be a LiveMessageItem2, or a ClassCastException is
     * thrown.
     */
    @Override
    protected void renderItem(BaseViewHolder helper, LiveMessageInfo item) {

        LiveMessageItem2 item2 = (LiveMessageItem2) item;
        renderMessage(helper, item2);
    }

    /**
     * Same route as renderItem, so both callbacks render a row identically.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        LiveMessageItem2 item2 = (LiveMessageItem2) item;
        renderMessage(helper, item2);
    }

    /**
     * Types 100, 101, 102 and 201 share the text row, 202 uses the image row and 203 the GIF row.
     */
    public ChatMessageAdapter(List messages, Context context) {
        super(messages, context);
        addItemType(100,R.layout.item_chat_text);

        addItemType(201,R.layout.item_chat_text);

        addItemType(102,R.layout.item_chat_text);
        addItemType(202,R.layout.item_chat_image);
        addItemType(203,R.layout.item_chat_image_gif);
        addItemType(101,R.layout.item_chat_text);
    }

    /**
     * Runs the base rendering first, then overrides the content text; a null item keeps only what
     * the base rendering set.
     */
    protected void renderMessage(BaseViewHolder helper, LiveMessageItem2 item) {
        super.renderItem(helper,item);

        if(item != null) {

            int usernameColor;

            String name;
            // A null name becomes empty so the offsets below still hold: the prefix is name plus
            // ": ", so name.length() + 2 is where the message text starts.
            if(item.getN() == null) {
                name = "";
            } else {
                name = item.getN().trim();
            }

            // Placeholder and error image for the avatar load further down; rows where getF() is
            // true get the admin drawable.
            int defaultAvatar = R.drawable.coin_avatar;
            if(item.getF())
                defaultAvatar = R.drawable.avatar_admin;

            // Type 101 shows a fixed notice instead of the payload and returns early, so it gets
            // no click handling, avatar load or long-press copy. The prefix is red when getF() is
            // true and grey otherwise, and the notice text is always red.
            if(helper.getItemViewType() == 101) {
                String content = "[不支持的消息类型，请更新客户端]";
                SpannableString span = new SpannableString(name + ": " + content);
                if(!item.getF()) {
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textGrey)), 0, name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textNewRed)), 0, name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textNewRed)), name.length() + 2, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                helper.setText(R.id.content, span);
                return;
            }

            // Types 106 and 107 keep whatever the base rendering produced.
            if(helper.getItemViewType() == 106 || helper.getItemViewType() == 107) {

                return;
            }

            usernameColor = R.color.LiveRoomChatUsername;

            String t = "";
            String replyName = null, replyVid = null;

            // The body is trimmed, and when the reply target has a name, " @name" is appended so
            // the reply highlight below can find it at the end. Without getC() or its message the
            // body stays empty.
            if(item.getC() != null && item.getC().getM() != null) {
                if(item.getReply() != null) {
                    replyName = item.getReply().getN();
                    replyVid = item.getReply().getVid();
                    if(replyName != null) {
                        t = item.getC().getM().trim() + " @" + replyName;
                    } else {
                        t = item.getC().getM().trim();
                    }
                } else {
                    t = item.getC().getM().trim();
                }
            }

            // Default text for the plain text types; cases 102, 104/105 and 202/203 replace it
            // with their own string before styling.
            SpannableString span = new SpannableString(name + ": " + t);
            switch (helper.getItemViewType()) {
                case 100:
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), name.length() + 2,
                            span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 102:
                    // Two spaces follow the colon here. For name "Tom" the text is "Tom:  hi": the
                    // icon covers index 4 (the first space) and the blue link style runs from
                    // index 5 to the end, so the prefix span over 0..5 ends right where the link
                    // begins.
                    span = new SpannableString(name + ":  " + t);
                    usernameColor = item.getF() ? R.color.NewRedTheme : R.color.LiveRoomChatUsername;

                    Drawable r = context.getResources().getDrawable(R.drawable.link_icon);
                    // Shifts the icon 10 pixels right inside its slot while keeping its natural
                    // size.
                    r.setBounds(10, 0, 10 + r.getIntrinsicWidth(), r.getIntrinsicHeight());
                    span.setSpan(new CenteredImageSpan(r), name.length() + 1, name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ClickableSpan() {
                                     @Override
                                     public void onClick(View widget) {

                                     }
                                     @Override
                                     public void updateDrawState(TextPaint ds) {
                                         super.updateDrawState(ds);
                                         ds.setColor(context.getResources().getColor(R.color.BgBlue4));
                                         ds.setUnderlineText(false);
                                     }
                                 }, name.length() + 2, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                    helper.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            handleItemClick(item);
                        }
                    });
                    break;
                case 104:
                case 105:
                    // bet items show their title instead of the message text
                    String betTitle = item.getC() != null && item.getC().getTitle() != null ? item.getC().getTitle() : "";
                    span = new SpannableString(name + ": " + betTitle);
                    usernameColor = R.color.NewRedTheme;
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), name.length() + 2,
                            span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    bindBetView(helper, item);
                    break;
                case 201:
                    usernameColor = R.color.NewRedTheme;
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), name.length() + 2,
                            span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case 203:
                case 202:
                    // Image rows show the getT() text as a caption; a missing getC() or getT()
                    // leaves the caption empty before the item is handed to showImage.
                    String imageDesc = "";
                    if(item.getC() != null) {
                        if(item.getC().getT() != null) {
                            imageDesc = item.getC().getT();
                        } else {
                            imageDesc = "";
                        }
                    }
                    span = new SpannableString(name + ":" + " " + imageDesc);
                    if(item.getF()) {
                        usernameColor = R.color.NewRedTheme;
                    }
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), name.length() + 2,
                            span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    showImage(helper, item);
                    break;
                default:
                    break;
            }

            // The prefix uses chatUsername when the row's vid matches the current user's non-empty
            // VId, so the user's own messages stand out; otherwise it uses the usernameColor
            // chosen above.
            final int contentColor = !StringUtils.isEmpty(StateManager.getInstance().getCurrentState().getVId())
                    && StateManager.getInstance().getCurrentState().getVId().equals(item.getVid())
                    ? R.color.chatUsername : usernameColor;

            // Covers "name: " (0 to name.length() + 2) and sends taps to handleMessageClick. The
            // LinkMovementMethod set on the TextView is what lets these spans receive taps.
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    handleMessageClick(item);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(context.getResources().getColor(contentColor));
                    paint.setUnderlineText(false);
                }
            }, 0, name.length() + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView) helper.getView(R.id.content)).setMovementMethod(LinkMovementMethod.getInstance());

            // Highlights the trailing "@name" when the reply target is the current user. For "Tom:
            // hi @Bob" (length 12) with replyName "Bob", the span starts at 12 - 3 - 1 = 8 and
            // covers "@Bob". The endsWith check skips rows whose text a case above replaced.
            if(replyName != null && replyVid != null
                    && span.toString().endsWith(" @" + replyName)
                    && !StringUtils.isEmpty(StateManager.getInstance().getCurrentState().getVId())
                    && StateManager.getInstance().getCurrentState().getVId().equals(replyVid)) {
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.chatUsername))
                        , span.length() - replyName.length() - 1, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            helper.setText(R.id.content, span);

            // Loads the avatar as a static bitmap with no animation, showing the default chosen
            // earlier while loading and on error.
            Glide.with(context)
                    .load(item.getA())
                    .asBitmap()
                    .placeholder(defaultAvatar)
                    .error(defaultAvatar)
                    .dontAnimate()
                    .into((ImageView) helper.getView(R.id.avatar));

            // Tapping the avatar behaves like tapping the name prefix.
            helper.getView(R.id.avatar).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleMessageClick(item);
                }
            });

            // Long press posts the raw message text for copying and always returns true, so the
            // press is consumed. An exception, such as the one thrown when getC() is null, is
            // caught and printed.
            if (helper.getView(R.id.content) != null){
                helper.getView(R.id.content).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        try {
                            CopyTextEvent event = new CopyTextEvent();
                            event.setText(item.getC().getM());
                            EventBus.getDefault().post(event);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                });
            }
        }

    }

    /**
     * When login is required and the user is logged out, opens LoginActivity and stops. Otherwise
     * a ReplyEvent with the sender's name and vid is posted only if the current user has a VId
     * that differs from the sender's, so tapping your own message does nothing. Exceptions are
     * printed and swallowed.
     */
    private void handleMessageClick(LiveMessageItem2 message) {
        try {
            if(loginRequired) {
                if (!StateManager.getInstance().isLoggedIn()) {
                    Intent login = new Intent(context, LoginActivity.class);
                    context.startActivity(login);
                    return;
                }
            }
            if(!StringUtils.isEmpty(StateManager.getInstance().getCurrentState().getVId())
                    && !StateManager.getInstance().getCurrentState().getVId().equals(message.getVid())) {
                EventBus.getDefault().post(new ReplyEvent(message.getN(), message.getVid()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Types 104 and 105 get a MyBetViewHolder over the layout from getItemLayoutId, inflated
     * without attaching to the parent; every other type uses the base holder.
     */
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder = null;
        if(viewType == 104 || viewType == 105) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
            holder = new MyBetViewHolder(view);

        }
        else {
            holder = super.onCreateDefViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_chat_bet;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }
}
