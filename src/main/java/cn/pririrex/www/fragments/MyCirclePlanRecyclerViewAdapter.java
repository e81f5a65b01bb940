/*
 * Drives the circle post list: it holds the posts, picks a view type for each and routes creation
 * and binding down one of four paths. Football and basketball plan rows are handled here, chat
 * posts go to MyCircleChatItemBindHandler and everything else goes to CirclePostViewFactory. An
 * advert can be spliced in as a placeholder post whose id is "advert", which getItemViewType and
 * getLastId both recognise. An EventBus subscription swaps in an updated post with the same id and
 * is dropped on detach. Subclasses are told apart with instanceof to change clickability, titles
 * and image rows, and static helpers style score, odds, status and title text.
 */
package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.adapters.CirclePostViewFactory;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.events.EventBus;
import cn.pririrex.www.events.PostItemHolder;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.views.CirclePostItemBaseViewHolder;

import com.app.vipc.R;
import com.app.vipc.databinding.CircleAdvertItemLayoutBinding;
import com.app.vipc.databinding.CirclePostItemBinding;
import com.app.vipc.databinding.ItemJclqBetDisplayBinding;
import com.app.vipc.databinding.ItemJczqBetDisplayBinding;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class MyCirclePlanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller's list and with the event subscription; addItems, setAdvert and the
     * update handler all change it in place.
     */
    protected final List<CircleBasePostItemInfo> items;
    protected MyCircleChatItemBindHandler chatHandler;
    /**
     * Set only through the second constructor and copied into each post binding when its row is
     * created.
     */
    private boolean showTitle = true;
    private boolean showDivider = false;
    private boolean showBonus;
    private boolean showCount;
    private boolean showComments;
    /**
     * Shared by every advert row and read once when such a row is created, not on bind.
     */
    private AdvertInfo advertInfo;

    protected CirclePostViewFactory subAdapter;
    /**
     * Kept so onDetachedFromRecyclerView can end the subscription made in initItems.
     */
    private Subscription postUpdates;

    public MyCirclePlanRecyclerViewAdapter(List<CircleBasePostItemInfo> items1) {
        this.items = initItems(items1);
    }

    //控制单个布局的显示
    public MyCirclePlanRecyclerViewAdapter(List<CircleBasePostItemInfo> items1, boolean showBonus, boolean showTitle, boolean showCount, boolean showComments) {
        this.items = initItems(items1);
        this.showBonus = showBonus;
        this.showTitle = showTitle;
        this.showCount = showCount;
        this.showComments = showComments;
    }


    /**
     * Both constructors go through here, so subAdapter and chatHandler are always set. Each
     * construction adds its own EventBus subscription, which ends when a list lets go of this
     * adapter.
     */
    private List<CircleBasePostItemInfo> initItems(List<CircleBasePostItemInfo> items) {
        subAdapter = new CirclePostViewFactory();
        chatHandler = new MyCircleChatItemBindHandler();
        // Only PostItemHolder events act. The filter needs a non-null updated post and a non-null
        // id on the list item, and matches on equal ids; each match is replaced by the event's
        // object and the whole list is redrawn. The lambda reads the parameter list, which is the
        // same object stored in the field. Example: with ids [a, b, c], an update for b replaces
        // index 1 and then notifyDataSetChanged runs.
        postUpdates = EventBus.getInstance().toObservable().subscribe((Action1<Object>) o -> {
            if (o instanceof PostItemHolder) {
                PostItemHolder holder = (PostItemHolder) o;
                Observable.from(items).filter(circleBasePostItemInfo -> holder.getPostItem() != null && circleBasePostItemInfo.get_id() != null && circleBasePostItemInfo.get_id().equals(holder.getPostItem().get_id()) ? true : false).subscribe((Action1<CircleBasePostItemInfo>) circleBasePostItemInfo -> {
                    items.set(items.indexOf(circleBasePostItemInfo), holder.getPostItem());
                    MyCirclePlanRecyclerViewAdapter.this.notifyDataSetChanged();
                });
            }
        });
        return items;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Ends the bus subscription, so later post updates no longer touch this adapter's list.
        postUpdates.unsubscribe();
    }

    /**
     * Appends to the shared list and redraws everything; an advert placeholder already present
     * keeps its index.
     */
    public void addItems(List<CircleBasePostItemInfo> items1) {
        items.addAll(items1);
        this.notifyDataSetChanged();
    }

    /**
     * Walks from the end and skips advert placeholders, so the id used for paging belongs to the
     * last real post. Example: ids [a, b, advert] give "b"; an empty list or one holding only
     * adverts gives "".
     */
    public String getLastId() {
        if (items != null && !items.isEmpty()) {
            for (int i = items.size() - 1; i >= 0; i--) {
                if (!"advert".equals(items.get(i).get_id())) {
                    return items.get(i).get_id();
                }
            }
        }
        return "";
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            // -100 is the advert type from getItemViewType; the advert is bound here, at creation,
            // from advertInfo.
            case -100: {
                CircleAdvertItemLayoutBinding adBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.circle_advert_item_layout, parent, false);
                adBinding.setAdvert(advertInfo);
                adBinding.executePendingBindings();
                return new ViewHolder(adBinding.getRoot());
            }
            default: {
                CirclePostItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.circle_post_item_layout, parent, false);
                // The flags map onto binding variables with other names: showBonus to showLabel,
                // showTitle to showDivider, showCount to selected and showComments to
                // imageVisible.
                binding.setShowLabel(showBonus);
                binding.setShowDivider(showTitle);
                binding.setSelected(showCount);
                binding.setImageVisible(showComments);

                binding.setImagesHidden(isCompact());
                // On the detail screen the row as a whole is not clickable.
                if (this instanceof CirclePostDetailRecyclerViewAdapter) {
                    binding.getRoot().setClickable(false);
                }
                switch (viewType) {
                    case 1: {
                        // The binding was just inflated, so this stub is still uninflated and the
                        // plan view is inflated into it here.
                        if (!binding.shareFootballPlanStub.isInflated()) {
                            ItemJczqBetDisplayBinding jczq = DataBindingUtil.bind(binding.shareFootballPlanStub.getViewStub().inflate());
                            CirclePostItemBaseViewHolder jczqViewHolder = new JczqViewHolder(binding.getRoot(), binding, jczq);
                            return jczqViewHolder;
                        }
                    }
                    break;
                    case 2: {
                        if (!binding.shareBasketballPlanStub.isInflated()) {
                            ItemJclqBetDisplayBinding jclqBinding = DataBindingUtil.bind(binding.shareBasketballPlanStub.getViewStub().inflate());
                            CirclePostItemBaseViewHolder jclqViewHolder = new JclqViewHolder(binding.getRoot(), binding, jclqBinding);
                            return jclqViewHolder;
                        }
                    }
                    break;
                    case 11:
                        // Detail adapters get the three-row image layout; other screens get one
                        // row.
                        boolean showImages = this instanceof CirclePostDetailRecyclerViewAdapter;
                        return chatHandler.createViewHolder(binding, showImages);
                    default: {
                        return subAdapter.createViewHolder(binding, viewType);
                    }
                }
            }
        }
        return null;
    }

    /**
     * An advert with null content is ignored. Otherwise a placeholder post with id "advert" goes
     * in at index 3, making it the fourth row, or at the end when there are fewer than three
     * items. Example: with 10 posts the advert sits between the third and the fourth; with 2 posts
     * it becomes the third row. Each call adds another placeholder.
     */
    public void setAdvert(AdvertInfo advert) {
        if (advert.getContent() != null) {
            //advert
            CircleBasePostItemInfo item = new CircleBasePostItemInfo();
            item.set_id("advert");
            this.advertInfo = advert;
            if (getItemCount() < 3) {
                items.add(item);
            } else {
                items.add(3, item);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * Advert placeholders are checked first. Post type 2 becomes 2 when it has basketball plan
     * data or 1 when it has football plan data, and goes to the factory when it has neither. Post
     * type 1 becomes 11 for the chat handler, and any other type is decided by the factory. Any
     * exception while reading the item yields type 0.
     */
    @Override
    public int getItemViewType(int position) {
        try {
            if ("advert".equals(items.get(position).get_id())) {
                return -100;
            }
            switch (items.get(position).getType()) {
                case 2: {
                    CircleBasePostItemInfo item = items.get(position);
                    if (item.getJclq() != null) {
                        return 2;
                    } else if (item.getJczq() != null) {
                        return 1;
                    }
                }
                break;
                case 1: {
                    return 11;
                }
            }
            return subAdapter.getViewType(items.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Sheet adapters hide the title on every post row before the type-specific bind.
        if (this instanceof CircleSheetPlanRecyclerViewAdapter && holder instanceof CirclePostItemBaseViewHolder) {
            ((CirclePostItemBaseViewHolder) holder).getBinding().setTitleHidden(true);
        }
        // Only the first game of the plan is shown, and the plan's status is passed in as the bet
        // type.
        if (holder instanceof JczqViewHolder) {
            CircleBasePostItemInfo item = items.get(position);
            JczqViewHolder jczqViewHolder = (JczqViewHolder) holder;

            jczqViewHolder.getBinding().setPostInfo(item);
            jczqViewHolder.getBinding().executePendingBindings();
            jczqViewHolder.getJczqBinding().setGames(item.getJczq().getGames().get(0));
            jczqViewHolder.getJczqBinding().setBetType(item.getJczq().getStatus());
            jczqViewHolder.getJczqBinding().executePendingBindings();
        } else if (holder instanceof JclqViewHolder) {
            CircleBasePostItemInfo item = items.get(position);
            JclqViewHolder jclqViewHolder = (JclqViewHolder) holder;
            jclqViewHolder.getBinding().setPostInfo(item);
            jclqViewHolder.getBinding().executePendingBindings();
            jclqViewHolder.getJclqBinding().setGames(item.getJclq().getGames().get(0));
            jclqViewHolder.getJclqBinding().setBetType(item.getJclq().getStatus());
            jclqViewHolder.getJclqBinding().executePendingBindings();
        } else if (holder instanceof MyCircleChatItemBindHandler.ViewHolder) {
            chatHandler.bindViewHolder((MyCircleChatItemBindHandler.ViewHolder) holder, items.get(position), position, this);
        } else {
            // Everything else, advert rows included, is bound by the factory.
            subAdapter.bindViewHolder(holder, position, items.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Holder for type 1 rows: the post binding plus the football plan view inflated into its stub.
     */
    public static class JczqViewHolder extends CirclePostItemBaseViewHolder {

        private ItemJczqBetDisplayBinding jczqBinding;

        public JczqViewHolder(View root, CirclePostItemBinding binding, ItemJczqBetDisplayBinding jczqBinding1) {
            super(root, binding);
            this.jczqBinding = jczqBinding1;
        }

        @Override
        public CirclePostItemBinding getBinding() {
            return binding;
        }

        public ItemJczqBetDisplayBinding getJczqBinding() {
            return jczqBinding;
        }
    }

    /**
     * Holder for type 2 rows: the post binding plus the basketball plan view inflated into its
     * stub.
     */
    public static class JclqViewHolder extends CirclePostItemBaseViewHolder {

        private ItemJclqBetDisplayBinding jclqBinding;

        public JclqViewHolder(View root, CirclePostItemBinding binding, ItemJclqBetDisplayBinding jclqBinding1) {
            super(root, binding);
            this.jclqBinding = jclqBinding1;
        }

        @Override
        public CirclePostItemBinding getBinding() {
            return binding;
        }

        public ItemJclqBetDisplayBinding getJclqBinding() {
            return jclqBinding;
        }
    }

    /**
     * First resets the base look: a disabled background when the text ends with "0.0", white
     * otherwise, and black text either way. If matchedIds contains the view's tag, taken as its
     * game id, the status picks the style. "init" gives red with white text and "done" gives the
     * odd style with grey text. "bonus" gives the win background when betStatus equals this game
     * id and the odd style otherwise. Any other status keeps the base look.
     */
    public static void setStatusStyle(final TextView textView, List<String> matchedIds, final String status, final String betStatus) {
        if (textView.getText().toString().endsWith("0.0")) {
            //默认情况
            textView.setBackgroundResource(R.color.disableBg);
            textView.setTextColor(textView.getResources().getColor(R.color.textBlack));
        } else {
            textView.setBackgroundResource(android.R.color.white);
            textView.setTextColor(textView.getResources().getColor(R.color.textBlack));
        }
        if (matchedIds == null) {
            return;
        }
        final String currentGameId = (String) textView.getTag();
        // contains emits a single Boolean, and since no scheduler is applied the callback runs at
        // once on the calling thread.
        Observable.from(matchedIds).contains(currentGameId).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    switch (status) {
                        case "init": {
                            textView.setBackgroundResource(R.color.red);
                            textView.setTextColor(textView.getResources().getColor(android.R.color.white));
                        }
                        break;
                        case "done": {
                            textView.setBackgroundResource(R.color.oddStyle);
                            textView.setTextColor(textView.getResources().getColor(R.color.textGrey));
                        }
                        break;
                        case "bonus": {
                            if (!betStatus.equals(currentGameId)) {
                                textView.setBackgroundResource(R.color.oddStyle);
                                textView.setTextColor(textView.getResources().getColor(R.color.textGrey));
                            } else {
                                textView.setBackgroundResource(R.drawable.win_bg);
                                textView.setTextColor(textView.getResources().getColor(R.color.textGrey));
                            }
                        }
                        break;
                    }
                }
            }
        });

    }


    /**
     * A null or unknown status leaves the text and colour as they were. Example: home 2 and away 1
     * with "done" or "bonus" show "2:1" in red; "init" shows grey "VS".
     */
    public static void setScoreText(TextView textView, int home, int away, String status) {
        if (status != null) {
            switch (status) {
                case "init": {
                    textView.setTextColor(textView.getResources().getColor(R.color.textGrey));
                    textView.setText("VS");
                }
                break;
                case "done":
                case "bonus": {
                    textView.setTextColor(textView.getResources().getColor(R.color.textNewRed));
                    textView.setText(home + ":" + away);
                }
                break;
            }
        }
    }

    /**
     * Type 1 keeps the decimal, while other types truncate toward zero. Values above zero get a
     * plus and the red colour; the rest use BgGreen3. The colour span starts at the key's length,
     * so it covers the space and the value. Example: v 1.5 gives "+1.5" with type 1 and "+1" with
     * type 0; v -0.5 with type 0 gives "0" in BgGreen3.
     */
    public static void setOddsText(TextView textView, String key, double v, int type) {
        String value;
        int color = textView.getContext().getResources().getColor(R.color.BgGreen3);
        switch (type) {
            case 1:
                value = v > 0.0d ? "+" + v : "" + v;
                break;
            default:
                value = v > 0 ? "+" + (int) v : "" + (int) v;
                break;
        }
        color = value.contains("+") ? textView.getContext().getResources().getColor(R.color.textNewRed) : color;
        key = key == null ? "" : key;
        SpannableString spannableString = new SpannableString(key + " " + value);
        spannableString.setSpan(new ForegroundColorSpan(color), key.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }


    /**
     * A missing item, title holder or title clears the text. A ranking above 3 appends four spaces
     * and the number, and only those digits turn red. Example: desc "Expert" with ranking 12 gives
     * "Expert    12" with its last two characters red; a ranking of 3 or less shows only the desc.
     */
    public static void setUserTitle(TextView textView, CircleBasePostItemInfo item) {
        if (item == null || item.getUserTitle() == null || item.getUserTitle().getTitle() == null) {
            textView.setText(null);
        } else {
            CircleBasePostItemInfo.Title title = item.getUserTitle().getTitle();
            String rankingStr = "" + title.getRanking();
            String titleWithRanking = title.getRanking() > 3 ? title.getDesc() + "    " + title.getRanking() : title.getDesc();
            SpannableString spannableString = new SpannableString(titleWithRanking);
            if (title.getRanking() > 3) {
                spannableString.setSpan(new ForegroundColorSpan(MyApplication.appContext.getResources().getColor(R.color.red)), spannableString.length() - rankingStr.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textView.setText(spannableString);
        }

    }

    /**
     * Read in onCreateViewHolder to set imagesHidden on each post row; false here, so images stay
     * shown unless an overriding class returns true.
     */
    protected boolean isCompact() {
        return false;
    }

    /**
     * Plain holder for advert rows, which need no extra references after creation.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {


        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Forwarded to the shared chat handler, so it affects every chat row bound afterwards.
     */
    public void setShowFrom(boolean showFrom) {
        chatHandler.setShowFrom(showFrom);
    }
}
