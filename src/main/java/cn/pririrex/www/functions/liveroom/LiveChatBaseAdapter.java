/*
 * Base RecyclerView adapter for live-room messages that picks a layout from each message's type
 * code: 103 is text, 106 a not-started notice, 107 an appointment, and 104/105 bet messages built
 * on the subclass's layout. convert casts each item to T, and renderItem fills the view for its
 * type. Bet rows use MyBetViewHolder, whose radio buttons post a LiveMessageHolder on EventBus
 * when checked. Binding row 0 of a non-empty list notifies the TopReachedListener. Click handling
 * sends a message's link to the in-app browser, the ActionRouter or an external viewer, depending
 * on its sdk action and on whether the URL host belongs to one fixed domain.
 */
package cn.pririrex.www.functions.liveroom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.LiveMessageInfo;
import cn.pririrex.www.events.LiveMessageHolder;
import cn.pririrex.www.functions.image_browser.ImageBrowserActivity;
import cn.pririrex.www.jsbridge.ActionRouter;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.views.AppointmentView;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * T is the message type, and every item in the data list is cast to T when it is rendered.
 */
public abstract class LiveChatBaseAdapter<T extends LiveMessageInfo> extends BaseMultiItemQuickAdapter {
    /**
     * Told whenever row 0 is bound; while it is null no notification is made.
     */
    protected TopReachedListener scrollListener;
    protected Context context;
    /**
     * Router for sdk actions, created once per adapter in the constructor.
     */
    protected ActionRouter jumpHelper;
    /**
     * The same list object passed to the superclass constructor, which clearMessages empties in
     * place.
     */
    protected List<T> messages;
    /**
     * Set through setMatchInfo2 and read only by the appointment (107) view; it stays null until
     * set.
     */
    private LiveMatchInfo matchInfo;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Unchecked cast: an item that is not a T fails with ClassCastException when the message
        // is rendered.
        renderItem(baseViewHolder, (T) o);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Forwards the generic RecyclerView call to the BaseViewHolder overload below, which adds
        // the top-reached check. The cast holds because onCreateDefViewHolder returns
        // BaseViewHolder instances.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public LiveChatBaseAdapter(List<T> data, Context context) {
        super(data);
        this.context = context;
        this.messages = data;
        // Registers a layout for each non-bet type code. Types 104 and 105 have no entry here and
        // are inflated in onCreateDefViewHolder instead.
        jumpHelper = new ActionRouter("", context, null, 0);
        // 文字消息
        addItemType(103, R.layout.item_live_text);
        // 比赛未开始
        addItemType(106, R.layout.item_live_not_open);
        // 预约
        addItemType(107, R.layout.item_live_to_mark);
    }

    /**
     * Layout for bet rows (types 104 and 105). It must contain betRadioGroup and the left, middle
     * and right radio buttons that MyBetViewHolder looks up.
     */
    abstract protected int getItemLayoutId();

    /**
     * Bet types 104 and 105 have no case here, so they are filled only where bindBetView is
     * called. A type-103 item sets host and time, then the content text and color. A type-106 item
     * only sets the hint to its message text.
     */
    protected void renderItem(BaseViewHolder baseViewHolder, T messageInfo) {
        if (messageInfo == null) {
            return;
        }
        switch (baseViewHolder.getItemViewType()) {
            case 103:
                bindSenderInfo(baseViewHolder, messageInfo);
                bindTextContent(baseViewHolder, messageInfo);
                break;
            case 107:
                AppointmentView appointmentView = baseViewHolder.getView(R.id.appointmentView);
                appointmentView.setMatchInfo(matchInfo);
                break;
            case 106:
                baseViewHolder.setText(R.id.hint,messageInfo.getC().getM());
                break;
        }
    }

    /**
     * Shows sender name n and time d. It is protected so subclasses can change how the sender is
     * displayed.
     */
    protected void bindSenderInfo(BaseViewHolder helper, T messageInfo) {
        helper.setText(R.id.host, messageInfo.getN());
        helper.setText(R.id.time, messageInfo.getD());
    }

    private void bindTextContent(BaseViewHolder helper, T messageInfo) {
        // The color string h goes through Color.parseColor, so it must be a form like "#RRGGBB";
        // anything else throws IllegalArgumentException during binding.
        helper.setTextColor(R.id.content, Color.parseColor(messageInfo.getC().getH()));
        helper.setText(R.id.content, messageInfo.getC().getM());
    }


    /**
     * Empties the shared list in place without notifying the adapter, so the caller must trigger
     * the refresh.
     */
    public void clearMessages() {
        if (messages != null) {
            messages.clear();
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (messages.size() > 0 && position == 0 && scrollListener != null) {
            scrollListener.onTopReached();
        }
    }

    public void setScrollListener(TopReachedListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setMatchInfo2(LiveMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    /**
     * Holds the two- or three-way bet buttons. selectedIndex is the selection shown on the right
     * button: 1 for type 104, where the middle button is hidden, and 2 for type 105, where the
     * middle button shows selection 1.
     */
    public class MyBetViewHolder extends BaseViewHolder {
        private RadioGroup betGroup;
        private RadioButton leftButton, middleButton, rightButton;
        private int selectedIndex;

        public MyBetViewHolder(View view) {
            super(view);
            betGroup = (RadioGroup) view.findViewById(R.id.betRadioGroup);
            leftButton = (RadioButton) view.findViewById(R.id.left);
            middleButton = (RadioButton) view.findViewById(R.id.middle);
            rightButton = (RadioButton) view.findViewById(R.id.right);
        }

        /**
         * Sets the button labels and installs check listeners, and each checked button posts a
         * LiveMessageHolder with the radio group, bet id, title, bet type and chosen selection.
         * For type 105 the buttons map left to 0, middle to 1 and right to 2. For type 104 they
         * map left to 0 and right to 1.
         */
        public void bind(int type, T info, Context context) throws Exception {
            if (type == 104) {
                middleButton.setVisibility(View.GONE);
                selectedIndex = 1;
            } else if (type == 105) {
                middleButton.setVisibility(View.VISIBLE);
                selectedIndex = 2;
                // On every check change the label is rebuilt, so the checked and unchecked states
                // show different colors.
                middleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        compoundButton.setText(buildBetText(info.getC().getSelections().get(1).getDesc(), info.getC
                                ().getSelections().get(1).getOdd(), isChecked, context));
                        if(isChecked){
                            LiveMessageHolder holder = new LiveMessageHolder();
                            holder.setRadioGroup(betGroup);
                            holder.setTitle(info.getC().getId());
                            holder.setSubtitle(info.getC().getTitle());
                            holder.setTag(info.getC().getBetType());
                            holder.setSEntity(info.getC().getSelections().get(1));
                            // Posted only when a button becomes checked, not when it is unchecked,
                            // so subscribers receive one event per new choice.
                            EventBus.getDefault().post(holder);
                        }
                    }
                });
                middleButton.setText(buildBetText(info.getC().getSelections().get(1).getDesc(), info.getC()
                        .getSelections().get(1).getOdd(), false, context));
            }

            leftButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    try {
                        compoundButton.setText(buildBetText(info.getC().getSelections().get(0).getDesc(), info.getC
                                ().getSelections().get(0).getOdd(), isChecked, context));
                        if(isChecked){
                            LiveMessageHolder holder = new LiveMessageHolder();
                            holder.setRadioGroup(betGroup);
                            holder.setTitle(info.getC().getId());
                            holder.setSubtitle(info.getC().getTitle());
                            holder.setTag(info.getC().getBetType());
                            holder.setSEntity(info.getC().getSelections().get(0));
                            EventBus.getDefault().post(holder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            rightButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    try {
                        // selectedIndex is read when the callback fires, so it reflects the type
                        // from the most recent bind call on this holder.
                        compoundButton.setText(buildBetText(info.getC().getSelections().get(selectedIndex).getDesc
                                (), info.getC().getSelections().get(selectedIndex).getOdd(), isChecked, context));
                        if(isChecked){
                            LiveMessageHolder holder = new LiveMessageHolder();
                            holder.setRadioGroup(betGroup);
                            holder.setTitle(info.getC().getId());
                            holder.setSubtitle(info.getC().getTitle());
                            holder.setTag(info.getC().getBetType());
                            holder.setSEntity(info.getC().getSelections().get(selectedIndex));
                            EventBus.getDefault().post(holder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The initial labels use the unchecked colors; the listeners installed above recolor
            // them when the check state changes.
            leftButton.setText(buildBetText(info.getC().getSelections().get(0).getDesc(), info.getC().getSelections()
                    .get(0).getOdd(), false, context));
            rightButton.setText(buildBetText(info.getC().getSelections().get(selectedIndex).getDesc(), info.getC()
                    .getSelections().get(selectedIndex).getOdd(), false, context));
        }

        /**
         * Colors the label plus its trailing space separately from the value. For text "Home" and
         * value "1.85" the result is "Home 1.85": indexes 0–5 take the label color and 5–9 the
         * value color. The colors are textBlack and textGrey6 when unchecked, and White and
         * yellow6 when checked.
         */
        private SpannableString buildBetText(String text, String value, boolean isChecked, Context context) {
            String originString = text + " " + value;
            SpannableString spannableString = new SpannableString(originString);
            if (!isChecked) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textBlack)), 0,
                        text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.textGrey6)),
                        text.length() + 1, originString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.White)), 0,
                        text.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.yellow6)),
                        text.length() + 1, originString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannableString;
        }
    }

    /**
     * Without an sdk action, link l opens in BrowserWebviewActivity if it is internal and in an
     * external viewer otherwise. With an sdk action of type "browser", the first argument is
     * tested the same way: internal goes to the ActionRouter with both arguments, external goes to
     * openExternalUrl. Any other sdk type goes straight to the ActionRouter. Errors, such as
     * missing content, are printed.
     */
    protected void handleItemClick(T messageInfo) {
        try {
            if (null == messageInfo.getC().getSdk()) {
                if (isInternalUrl(messageInfo.getC().getL())) {
                    context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params",
                            messageInfo.getC().getL()));
                } else {
                    openExternalUrl(messageInfo.getC().getL());
                }
                return;
            }

            if ("browser".equals(messageInfo.getC().getSdk().getType())) {
                if (isInternalUrl(messageInfo.getC().getSdk().getArguments().getItem0())) {
                    jumpHelper.handleLiveAction(messageInfo.getC().getSdk().getType(),
                            messageInfo.getC().getSdk().getArguments().getItem0(), messageInfo.getC().getSdk()
                                    .getArguments().getItem1());
                } else {
                    openExternalUrl(messageInfo.getC().getSdk().getArguments().getItem0());
                }

            } else {
                jumpHelper.handleLiveAction(messageInfo.getC().getSdk().getType(), messageInfo.getC().getSdk()
                        .getArguments().getItem0(), messageInfo.getC().getSdk().getArguments().getItem1());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for an http or https URL, with scheme case ignored, whose lowercased host
     * is one fixed domain or a subdomain of it. Null input makes trim throw inside the try, so
     * null, unparseable and other-scheme input all give false.
     */
    public boolean isInternalUrl(String url) {
        boolean isInternal = false;
        try {
            Uri uri = Uri.parse(url.trim());
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (scheme != null && host != null
                    && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
                host = host.toLowerCase(Locale.ROOT);
                // The leading dot in the suffix check means only real subdomains match, not a host
                // that merely ends with the same letters.
                if (host.equals("portal.example") || host.endsWith(".portal.example")) {
                    isInternal = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInternal;
    }


    /**
     * 打开外部url
     */
    public void openExternalUrl(String url) {
        try {
            if (!StringUtils.isEmpty(url)) {
                Intent intent = new Intent();
                url = url.trim();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads image key i, with a fixed query suffix appended, as a bitmap into the image view. A
     * tap opens ImageBrowserActivity with a one-item list under "imageUrls" that holds the key and
     * format f.
     */
    public void showImage(BaseViewHolder viewHolder, T info) {
        Glide.with(viewHolder.itemView.getContext()).load(info.getC().getI() + "?imageView2/0/q/20").asBitmap().diskCacheStrategy(DiskCacheStrategy.RESULT).dontAnimate().placeholder(R.color.newDivider6).into((ImageView) viewHolder.getView(R.id.image));
        // A raw ArrayList, so it can be cast to Serializable when it is put in the bundle.
        final List imageList = new ArrayList<>();
        CircleBasePostItemInfo.Images images = new CircleBasePostItemInfo.Images();
        images.setKey(info.getC().getI());
        images.setFormat(info.getC().getF());
        imageList.add(images);
        viewHolder.getView(R.id.image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("imageUrls", (Serializable) imageList);
                v.getContext().startActivity(new Intent(v.getContext(), ImageBrowserActivity.class).putExtras(bundle));
            }
        });
    }


    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int viewType) {
        BaseViewHolder baseViewHolder;
        // 104、105 为投注消息
        if (viewType == 104 || viewType == 105) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(getItemLayoutId(), viewGroup, false);
            baseViewHolder = new MyBetViewHolder(view);
        } else {
            baseViewHolder = super.onCreateDefViewHolder(viewGroup, viewType);
        }
        return baseViewHolder;
    }

    public void bindBetView(BaseViewHolder holder, final T messageInfo) {
        // The cast requires a bet-type holder, so this may only be called for items of type 104 or
        // 105.
        MyBetViewHolder myBetViewHolder = (MyBetViewHolder) holder;
        try {
            // Exceptions from bind, such as a selection index that the message does not have, are
            // printed here.
            myBetViewHolder.bind(holder.getItemViewType(), messageInfo, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void bindUserContent(BaseViewHolder helper, T messageInfo) {
        helper.setTextColor(R.id.content, context.getResources().getColor(R.color.textBlack));
        String content = messageInfo.getC().getM();
        helper.setText(R.id.content, messageInfo.getUn() != null ? "@" + messageInfo.getUn() + ":" + messageInfo.getC
                ().getM() : content);
    }

    /**
     * Implemented by the screen to react when row 0 of a non-empty list is bound.
     */
    public interface TopReachedListener {
        void onTopReached();
    }

}
