/*
 * Binds a mixed comment page in a RecyclerView: an article web view row, category hint headers,
 * comment rows with nested replies, a banner row and native ad rows, each chosen by the item's
 * view type. The constructor registers layouts for five view types, while onCreateDefViewHolder
 * builds the type 3 and type 1 holders itself. bindItem then sends each bind to a type-specific
 * method. Comment rows update their own like state in place and send a support request, and a tap
 * on a comment posts a CommentItem event for a reply. One banner View is held in a field and moved
 * into whichever banner row is bound.
 */
package cn.pririrex.www.adapters;

import app.api.ApiClient;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.events.CommentItem;
import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.SubComments;
import cn.pririrex.www.entities.a.TTNativeAdItem;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.session.BaseState;
import cn.pririrex.www.session.StateManager;
import cn.pririrex.www.utils.CommentViewFactory;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.views.CircleImageView;
import cn.pririrex.www.views.FloorView;
import cn.pririrex.www.views.JsInteractiveWebview;

import com.app.vipc.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit2.Response;

public class CommentsAdapter extends BaseMultiItemQuickAdapter {
    /**
     * Single banner View supplied by setBannerView and reused by every type 1 row, so it must be
     * detached from any earlier parent before it is added again.
     */
    private View bannerView;

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item is assumed to be a MultiItemEntity; an object of any other type throws
        // ClassCastException at this cast.
        bindItem(holder, (MultiItemEntity) item);
    }

    public CommentsAdapter(List data) {
        super(data);
        // Type 12 is comment rows, 7 category hints, 4 the empty-comments placeholder (drawn by
        // its layout alone, with no case in bindItem), 3 the article web view and 77300 native
        // ads. Type 1 has no entry because onCreateDefViewHolder inflates it.
        addItemType(12, R.layout.item_comment_page_listview);
        addItemType(7, R.layout.header_article_comment);
        addItemType(4, R.layout.circle_item_no_comments);
        addItemType(3, R.layout.item_article_webview);
        addItemType(77300, R.layout.item_ad_banner_pic);

    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        // The holder's view type decides how the item is cast, so an item whose type does not
        // match its entity class throws ClassCastException. Case 3 only requests focus because the
        // web view holder loads its page when it is created.
        switch (holder.getItemViewType()) {
            case 1:
                bindBannerView(holder);
                break;
            case 7:
                bindCategoryHint(holder, (ActiveItem) item);
                break;
            case 12:
                bindComment(holder, (CommentInfo) item);
                break;
            case 3:
                holder.itemView.requestFocus();
                break;
            case 77300:
                TTNativeAdItem ttNativeAdItem = (TTNativeAdItem) item;
                bindAd(holder, ttNativeAdItem);
                break;
            default:
                break;
        }
    }

    private void bindComment(BaseViewHolder holder, CommentInfo item) {
        CircleImageView view = (CircleImageView) holder.getView(R.id.avatar);
        Glide.with(holder.itemView.getContext())
                .load(item.getAvatar())
                .asBitmap()
                .placeholder(R.drawable.new_avatar_place_holder)
                .into(view);

        holder.setText(R.id.tvNickName, item.getNickname());
        holder.setText(R.id.tvTime, formatTime(item.getSubmitTime()));
        holder.setText(R.id.Source, formatSource(item.getSource()));
        holder.setText(R.id.tvComment, item.getContent());
        TextView tvWonderful = (TextView) holder.getView(R.id.tvSupportCount);
        // A comment already supported is made unclickable, and the listener below checks the same
        // flag, so a second tap cannot add another like.
        holder.getView(R.id.commentRoot).setClickable(!item.isSupported());
        if (item.isSupported()) {
            holder.getView(R.id.commentImage).setBackgroundResource(R.drawable.like_already);
        } else {
            holder.getView(R.id.commentImage).setBackgroundResource(R.drawable.like);
        }
        // String concatenation turns the count into text, so setText takes the CharSequence
        // overload and not the one that reads an int as a resource id.
        tvWonderful.setText("" + item.getWonderful());

        holder.getView(R.id.commentRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent, then the local count and flag change without waiting for a
                // reply, and notifyItemChanged rebinds the row. A count of 5 therefore shows 6 and
                // the liked icon at once.
                if (!item.isSupported()) {
                    supportComment(item);
                    item.setWonderful(item.getWonderful() + 1);
                    item.setSupported(true);
                    notifyItemChanged(holder.getAdapterPosition());
                }
            }
        });

        FloorView floorView = (FloorView) holder.getView(R.id.ReplyRoot);
        // Holders are recycled, so reply views left by a previously bound comment are cleared
        // before visibility is decided.
        floorView.removeAllViews();
        if (item.getReplies() == null || item.getReplies().size() == 0) {
            floorView.setVisibility(View.GONE);
        } else {
            // The floor view is given its replies, a fresh view factory, the sub-floor border
            // drawable, the parent comment with its adapter position and this adapter as binder,
            // and only after all of these is init() called.
            floorView.setVisibility(View.VISIBLE);
            //顶层评论数据注入
            floorView.setComments(new SubComments(item.getReplies()));
            //顶层评论视图工厂
            CommentViewFactory factory = new CommentViewFactory();
            floorView.setFactory(factory);
            floorView.setBoundDrawer(mContext.getResources().getDrawable(R.drawable.shape_sub_floor));
            floorView.setCommentInfo(item, holder.getAdapterPosition());
            floorView.setBinder(this);
            floorView.init();
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row publishes a CommentItem on the default EventBus. It
                // carries the comment id, the content as the reply target, the nickname and the
                // comment itself.
                CommentItem commentItem = new CommentItem();
                commentItem.setCommentId(item.get_id());
                commentItem.setReplyTo(item.getContent());
                commentItem.setNickname(item.getNickname());
                commentItem.setComment(item);
                de.greenrobot.event.EventBus.getDefault().post(commentItem);

            }
        });
    }

    private void bindCategoryHint(BaseViewHolder holder, ActiveItem item) {
        TextView tvHint = (TextView) holder.getView(R.id.tvHint);
        tvHint.setText(item.getName());
        // Category "1" and category "2" each pick a left drawable. Any other category leaves 0,
        // which setCompoundDrawablesWithIntrinsicBounds treats as no drawable, so a drawable left
        // by a recycled row is cleared.
        int resourceId = 0;
        if ("1".equals(item.getCategory())) {
            resourceId = R.drawable.hot_comment_palceholder;
        } else if ("2".equals(item.getCategory())) {
            resourceId = R.drawable.new_commnet_placeholder;
        }
        tvHint.setCompoundDrawablesWithIntrinsicBounds(resourceId, 0, 0, 0);
    }

    private void bindBannerView(BaseViewHolder holder) {
        RelativeLayout bannerContainer = (RelativeLayout) holder.itemView.findViewById(R.id.bannerContainer);
        // A View can have only one parent and addView throws if it already has one, so the earlier
        // row's container is emptied entirely before the banner moves here.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeAllViews();
        }
        // With no banner set, the container stays as it was inflated.
        if (bannerView != null) {
            bannerContainer.addView(bannerView);
        }
    }

    private void bindAd(BaseViewHolder holder, TTNativeAdItem item) {
        // Binding is handed to AdViewHelper with the item's native ad and an empty array as the
        // last argument.
        AdViewHelper.bindNativeAd(mContext, holder.itemView, item.getTtNativeAd(), new String[]{});
    }

    /**
     * Returns an id only when the last data item is a comment. On an empty list the index is -1
     * and get throws; the exception is caught and printed, and an empty string is returned, as it
     * also is when the last item is a header or an ad.
     */
    public String getLastCommentId() {
        try {
            MultiItemEntity item = (MultiItemEntity) getData().get(getData().size() - 1);
            if (item instanceof CommentInfo) {
                return ((CommentInfo) item).get_id();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A null source returns before the switch, because switching on a null String throws
     * NullPointerException.
     */
    private String formatSource(String source) {
        if (source == null) {
            return "";
        }
        switch (source) {
            case "mars":
                return "" + "";
            case "web":
                return "" + "";
            case "android":
                return "" + "";
            case "ios":
                return "" + "";
            case "weixin":
                return "" + "";
            default:
                return "";
        }
    }

    /**
     * Expects a timestamp laid out as YYYY-MM-DD hh:mm and longer than 16 characters. Characters 5
     * to 9 give MM-DD and 11 to 15 give hh:mm, so a 19-character YYYY-MM-DD hh:mm:ss becomes MM-DD
     * hh:mm. An exactly 16-character value, a shorter value or an empty value yields an empty
     * string.
     */
    private String formatTime(String time) {
        if (StringUtils.isNotEmpty(time) && time.length() > 16) {
            return time.substring(5, 10) + " " + time.substring(11, 16);
        } else {
            return "";
        }
    }

    /**
     * Builds a JSON body with the comment id and a value from the current session state, then
     * enqueues the POST so it runs asynchronously. A successful response is logged as the
     * analytics event onCommentSupportClicked. The caller has already applied the local like, and
     * nothing here reverts it.
     */
    private void supportComment(CommentInfo item) {
        JsonObject body = new JsonObject();
        BaseState state = StateManager.getInstance().getCurrentState();
        body.addProperty("commentId", item.get_id());
        body.addProperty("", state.getVId());

        ApiClient.getInstance().getCommentApi().postSupport(item.get_id(), body)
                .enqueue(new ResponseCallback<JsonObject>() {
                    @Override
                    protected void responseSuccessful(Response<JsonObject> response) {
                        super.responseSuccessful(response);
                        MobclickAgent.onEvent(mContext, "onCommentSupportClicked");
                    }
                });
    }

    /**
     * Only stores the View; rows already on screen show it after their next bind.
     */
    public void setBannerView(View bannerView) {
        this.bannerView = bannerView;

    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Type 3 skips the registered layout so the web view and its retry view are wired once per
        // holder. A tap on the empty view reloads the page, and the error listener hides the empty
        // view when a load starts and shows it on failure.
        if (viewType == 3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_article_webview, parent, false);
            View emptyView = view.findViewById(R.id.emptyViewRoot);
            JsInteractiveWebview webview = (JsInteractiveWebview) view.findViewById(R.id.articleWebview);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webview.reload();
                }
            });
            webview.setJsWebviewErrorListener(new JsInteractiveWebview.JSWebviewErrorListener() {
                @Override
                public void onPageStartLoading() {
                    emptyView.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    emptyView.setVisibility(View.VISIBLE);
                }
            });

            return new WebviewViewHolder(view);
        } else if (viewType == 1) {
            // Type 1 rows use the advert layout, whose bannerContainer is filled by
            // bindBannerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_advert, parent, false);
            return new BaseViewHolder(view);
        }
        // All other types inflate the layouts registered in the constructor.
        return super.onCreateDefViewHolder(parent, viewType);
    }

    private class WebviewViewHolder extends BaseViewHolder {
        public WebviewViewHolder(final View v) {
            super(v);
            // The URL comes from data item 0, which must be an ActiveItem, and loads 300 ms after
            // the holder is built. Because the load happens here and not in bindItem, rebinding
            // the row does not reload the page.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    JsInteractiveWebview webview = (JsInteractiveWebview) v.findViewById(R.id.articleWebview);
                    webview.loadUrl(((ActiveItem) getData().get(0)).getLink());
                }
            }, 300);

            v.requestFocus();
        }
    }
}
