/*
 * Renders live-room chat messages as list rows, picking a layout for each numeric view type and
 * filling the row's content view to match. Both convert and the overridden renderItem lead into
 * bindMessage. bindMessage runs the superclass rendering first, then a binder for the row's type,
 * then a long-press listener that posts the message text on the EventBus as a TextHolder. Types
 * 104 and 105 get their own holder built from the bet layout. The overridden showImage is
 * redirected to bindTextMessage, which in turn calls the superclass showImage.
 */
package cn.pririrex.www.functions.liveroom.live;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.events.TextHolder;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.functions.liveroom.LiveChatBaseAdapter;
import cn.pririrex.www.views.CenteredImageSpan;

import com.app.vipc.R;
import com.chad.library.adapter.base.BaseViewHolder;

import de.greenrobot.event.EventBus;

import java.util.List;

public class LiveMessageAdapter  extends LiveChatBaseAdapter {

    @Override
    protected void renderItem(BaseViewHolder vh, LiveMessageInfo item) {
        bindMessage(vh, (LiveMessageItem) item);
    }

    @Override
    public void showImage(BaseViewHolder vh, LiveMessageInfo item) {
        bindTextMessage(vh, (LiveMessageItem) item);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_live_bet;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Types 104 and 105 are built as MyBetViewHolder from the bet layout; every other view
        // type falls through to the superclass.
        switch (viewType) {
            case 104:
            case 105:
                return new MyBetViewHolder(LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(),
                        parent, false));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    /**
     * Maps view types to layouts; 100, 101 and 302 share the text layout. Types 104 and 105 are
     * not registered here because onCreateDefViewHolder builds them itself.
     */
    public LiveMessageAdapter(List data, Context appcontext) {
        super(data, appcontext);
        addItemType(100, R.layout.item_live_text);
        addItemType(301, R.layout.item_live_image);
        addItemType(303, R.layout.item_live_image_gif);
        addItemType(302, R.layout.item_live_text);
        addItemType(102, R.layout.item_live_link);
        addItemType(101, R.layout.item_live_text);
    }

    @Override
    protected void convert(BaseViewHolder vh, Object item) {
        bindMessage(vh, (LiveMessageItem) item);
    }

    protected void bindMessage(BaseViewHolder vh, final LiveMessageItem item) {
        // This must call super, not this, because this class's renderItem routes back into
        // bindMessage and would recurse without end.
        super.renderItem(vh, item);

        // A view type with no case here, such as 103, gets only the superclass rendering and the
        // long-press listener.
        switch (vh.getItemViewType()) {
            case 100:
                bindSenderInfo(vh, item);
                bindUserContent(vh, item);
                break;
            case 101:
                bindSenderInfo(vh, item);
                vh.setTextColor(R.id.content, context.getResources().getColor(R.color.textNewRed));
                vh.setText(R.id.content, "[不支持的消息类型，请更新客户端]");
                // unsupported messages get no long-click handler
                return;
            case 102:
                bindSenderInfo(vh, item);
                bindLinkMessage(vh, item);
                break;
            case 104:
            case 105:
                bindSenderInfo(vh, item);
                vh.setTextColor(R.id.content, context.getResources().getColor(R.color.textBlack));
                // Bet rows show the payload title in black; bindBetView then fills in the rest of
                // the bet layout.
                vh.setText(R.id.content, item.getC().getTitle());
                bindBetView(vh, item);
                break;
            case 301:
            case 303:
                bindSenderInfo(vh, item);
                bindTextMessage(vh, item);
                break;
            case 302:
                // Mention rows skip bindSenderInfo because the sender name is written into the
                // text itself as the "@name:" prefix.
                bindMentionMessage(vh, item);
                break;
        }

        // Guards against rows whose layout has no content view, where getView returns null.
        if(vh.getView(R.id.content) != null) {
            vh.getView(R.id.content).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Any exception while reading the payload, for example a null payload, is
                    // caught and printed so a long-press cannot crash the list. Returning true
                    // consumes the press, so Android does not fire a click after it.
                    try {
                        TextHolder holder = new TextHolder();
                        holder.setText(item.getC().getM());
                        EventBus.getDefault().post(holder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        }
    }

    private void bindLinkMessage(BaseViewHolder vh, final LiveMessageItem item) {
        // The two leading spaces are deliberate: index 0 is covered by the link icon span, and
        // index 1 stays as a gap. The blue colour runs from 1 to the end, so "  abc" (length 5)
        // gets the icon on [0,1) and blue on [1,5).
        SpannableString spanString = new SpannableString("  " + item.getC().getM());
        Drawable d = context.getResources().getDrawable(R.drawable.link_icon);
        // The bounds are shifted 10 px to the right, which gives the icon a left margin while
        // keeping its intrinsic width and height.
        d.setBounds(10, 0, d.getIntrinsicWidth() + 10,
                d.getIntrinsicHeight());
        CenteredImageSpan span = new CenteredImageSpan(d);
        spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.BgBlue4)), 1, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        vh.setText(R.id.content, spanString);
        vh.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(item);
            }
        });
    }

    /**
     * Image rows: the superclass draws the image first, then the caption from getT is shown in
     * black, or an empty string when getT is null.
     */
    public void bindTextMessage(final BaseViewHolder vh, final LiveMessageItem item) {
        super.showImage(vh, item);
        vh.setTextColor(R.id.content, context.getResources().getColor(R.color.textBlack));

        vh.setText(R.id.content, item.getC().getT() == null ? "" : item.getC().getT());
    }

    private void bindMentionMessage(BaseViewHolder vh, final LiveMessageItem item) {
        // The sender prefix is black and the message after it is blue. With user "Tom" and message
        // "hi" the text is "@Tom:hi": black covers [0,5) and the clickable span covers [5,7).
        String atUserInfo = "@" + item.getUn() + ":";

        String content = item.getC().getM();

        SpannableString spanString = new SpannableString(atUserInfo + content);
        spanString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), 0,
                atUserInfo.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The span's onClick does nothing; the span exists only so that updateDrawState can
        // recolour the message part blue without an underline. Taps on the row reach
        // handleItemClick through the view's click listener.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color.BgBlue4));
                ds.setUnderlineText(false);
            }
        };
        spanString.setSpan(clickableSpan, atUserInfo.length(), spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        vh.setText(R.id.content, spanString);
        ((TextView) vh.getView(R.id.content)).setMovementMethod(LinkMovementMethod.getInstance());

        vh.getView(R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleItemClick(item);
            }
        });
    }

}
