/*
 * Binds the rows of the high-frequency results list, where each entry is a MultiItemEntity whose
 * type code picks both the layout and the binder. Types 100 and 400 are result rows, and type 400
 * is drawn as three die images. Type 7 is a section header that spans the full width and is also
 * the sticky header type. Types 2 and 3 form an ad slot. setAdData stores the ad objects and
 * places one ad entry near the top of the list, which bindItem later fills from those stored
 * objects. Tapping a result row opens its history list with game, name, category and date extras.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cai88.common.StringUtils;

import cn.pririrex.www.activities.HighFrequencyListActivity;
import cn.pririrex.www.activities.Kuai3ResultListActivity;
import cn.pririrex.www.entities.ActiveItem;
import cn.pririrex.www.entities.ItemTypeEntity;
import cn.pririrex.www.entities.LotteryResultItem;
import cn.pririrex.www.functions.advertisement.AdViewHelper;
import cn.pririrex.www.views.RedBallView;

import com.app.vipc.R;
import com.baidu.mobads.a_2;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.Iterator;
import java.util.List;

public class ResultLobbyHighFragmentAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Ad objects read when an ad row binds. Each setAdData call overwrites all three, and with the
     * shown callers only one of them is non-null at a time.
     */
    private UnifiedBannerView bannerView;
    private a_2 baiduAd;
    private TTNativeAd ttAd;
    /**
     * Item type codes for the ad and header rows; result rows use the literal codes 100 and 400.
     */
    private static final int TYPE_TOUTIAO = 3;
    private static final int TYPE_BAIDU = 2;
    private static final int TYPE_WEATHER = 7;



    public ResultLobbyHighFragmentAdapter(List data) {
        super(data);
        addItemType( 100, R.layout.item_lobby_numbers_result);
        addItemType(400, R.layout.layout_k3);
        addItemType(TYPE_WEATHER, R.layout.header_high_frequency_lottery);
        addItemType(TYPE_BAIDU, R.layout.view_advert);
        addItemType(TYPE_TOUTIAO, R.layout.item_ad_banner_pic);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every entry must implement MultiItemEntity, or this cast throws.
        MultiItemEntity entity = (MultiItemEntity)item;
        bindItem(helper,entity);
    }



    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Forwards to the BaseViewHolder overload so that the full-span handling for header rows
        // also runs on this path.
        onViewAttachedToWindow((BaseViewHolder)holder);
    }

    protected void bindItem(BaseViewHolder helper, MultiItemEntity item){
        // Types without a case bind nothing.
        switch (item.getItemType()){
            case 100:
                bindHighFrequencyItem(helper,(LotteryResultItem)item);
                break;
            case 400:
                bindK3Item(helper,(LotteryResultItem)item);
                break;
            case TYPE_WEATHER:
                // Concatenation with an empty string makes a null name display as text instead of
                // failing.
                helper.setText(R.id.name,""+((ActiveItem)item).getName());
                break;
            case TYPE_BAIDU:
                // The banner takes priority over baiduAd, and with neither set the container is
                // left unchanged. A view can belong to only one parent, so the ad is first
                // detached from the container it was last shown in, which also clears any other
                // views in that container.
                RelativeLayout container = (RelativeLayout) helper.getView(R.id.bannerContainer);
                if(bannerView!=null){
                    if (bannerView.getParent() != null) {
                        ((ViewGroup)bannerView.getParent()).removeAllViews();
                    }
                    container.addView(bannerView);
                }else if(baiduAd!=null){
                    if (baiduAd.getParent() != null) {
                        ((ViewGroup)baiduAd.getParent()).removeAllViews();
                    }
                    container.addView(baiduAd);
                }
                break;
            case TYPE_TOUTIAO:
                // The native ad is bound straight into this row's own view.
                AdViewHelper.bindNativeAd(mContext,helper.itemView,ttAd,new String[]{});
                break;
        }
    }

    private void bindK3Item(BaseViewHolder helper, LotteryResultItem item){
        // Up to three numbers are drawn, each as a die image, and entries past the third are
        // ignored. For numbers 2, 5 and 5 the three images become k3_two, k3_five and k3_five.
        final Context context = helper.itemView.getContext();
        helper.setText(R.id.tvGamesName,item.getName());
        helper.setText(R.id.tvIssue,item.getIssue()+context.getString(R.string.cycle));
        helper.setText(R.id.tvCycle, item.getCycle());
        helper.getView(R.id.arrow).setVisibility(View.VISIBLE);
        if(item.getNumbers() != null){
            for(int i = 0;i<item.getNumbers().size();i++){
                int drawableId =  ballDrawableRes(item.getNumbers().get(i));
                switch (i){
                    case 0:
                        helper.getView(R.id.ivOne).setBackgroundResource(drawableId);
                        break;
                    case 1:
                        helper.getView(R.id.ivTwo).setBackgroundResource(drawableId);
                        break;
                    case 2:
                        helper.getView(R.id.ivThree).setBackgroundResource(drawableId);
                        break;
                }
            }
        }

        helper.itemView.setOnClickListener(l->{
            // Category 4 marks this kind of row, and the date is the first ten characters of the
            // item time.
            Bundle bundle = new Bundle();
            bundle.putString("game",item.getGame());
            bundle.putString("real_name",item.getName());
            bundle.putInt("categrory", 4);
            bundle.putString("date", formatDate(item.getTime()));
            context.startActivity(new Intent(context, Kuai3ResultListActivity.class).putExtras(bundle));
        });
    }

    private void bindHighFrequencyItem(BaseViewHolder helper, LotteryResultItem item){
        final Context context = helper.itemView.getContext();

        helper.setText(R.id.tvGamesName,item.getName());
        helper.setText(R.id.tvIssue,item.getIssue()+context.getString(R.string.cycle));
        helper.setText(R.id.tvCycle, item.getCycle());
        helper.getView(R.id.arrow).setVisibility(View.VISIBLE);
        // The numbers are handed to RedBallView together with the game; the null check covers a
        // layout without that view.
        RedBallView redBallView = helper.getView(R.id.rvRedballView);
        if (redBallView != null) {
            redBallView.setNumberArray(item.getNumbers(), item.getGame(), true);
        }

        helper.itemView.setOnClickListener(l->{
            Bundle bundle = new Bundle();
            bundle.putString("game",item.getGame());
            bundle.putString("real_name",item.getName());
            // Category 3 here, against 4 for the die rows, and a different target activity.
            bundle.putInt("categrory", 3);
            bundle.putString("date", formatDate(item.getTime()));
            context.startActivity(new Intent(context, HighFrequencyListActivity.class).putExtras(bundle));
        });
    }

    private String formatDate(String str){
        // Keeps the first ten characters of the time, so a nineteen-character value is cut to its
        // first ten. An empty value or one shorter than ten gives an empty string.
        return StringUtils.isNotEmpty(str) && str.length() >= 10 ? str.substring(0,10) : "";
    }

    private int ballDrawableRes(String num){
        // Maps the strings 1 to 6 to die drawables. Any other value gives 0, and
        // setBackgroundResource(0) clears the background.
        int drawableRes = 0;
        switch (num){
            case "1":
                drawableRes = R.drawable.k3_one;
                break;
            case "2":
                drawableRes = R.drawable.k3_two;
                break;
            case "3":
                drawableRes = R.drawable.k3_three;
                break;
            case "4":
                drawableRes = R.drawable.k3_four;
                break;
            case "5":
                drawableRes = R.drawable.k3_five;
                break;
            case "6":
                drawableRes = R.drawable.k3_six;
                break;
        }
        return drawableRes;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Makes type 7 rows span the full width when the list uses a grid or staggered layout.
        com.oubowu.stickyitemdecoration.FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_WEATHER);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        com.oubowu.stickyitemdecoration.FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_WEATHER);
    }



    public void setAdData(UnifiedBannerView bannerView, a_2 baiduAd, TTNativeAd ttNativeAd){
        this.bannerView = bannerView;
        this.baiduAd = baiduAd;
        this.ttAd = ttNativeAd;
        // Native ads use type 3 and every other ad uses type 2. The first ad entry found among the
        // first four keeps its position and is replaced with the new type, and later ad entries
        // seen there are removed. With no ad found, the new entry goes in at index 1, or at index
        // 0 in an empty list. For entries header, row, ad, row and a native ad, adIndex becomes 2
        // and entry 2 becomes a type 3 item.
        int adItemType = TYPE_BAIDU;
        if(ttNativeAd!=null){
            adItemType = TYPE_TOUTIAO;
        }
        // Locking on the adapter serializes concurrent setAdData calls while they scan and edit
        // the list.
        synchronized (this){
            Iterator<MultiItemEntity> iterator = getData().iterator();
            int index = 0;
            int adIndex = -1;
            try {
                // look for an existing ad item among the first entries, dropping extra ones
                while (iterator.hasNext()) {
                    MultiItemEntity multiItemEntity = iterator.next();
                    if (multiItemEntity.getItemType() == TYPE_BAIDU || multiItemEntity.getItemType() == TYPE_TOUTIAO) {
                        if (adIndex == -1) {
                            adIndex = index;
                        } else {
                            getData().remove(multiItemEntity);
                        }
                    }
                    index++;
                    // index counts the entries already read, so the loop stops after entries 0 to
                    // 3.
                    if (index > 3) {
                        break;
                    }
                }
                if(adIndex!=-1){
                    this.setData(adIndex, new ItemTypeEntity(adItemType));
                }else {
                    this.addData(getData().size() > 0 ? 1 : 0, new ItemTypeEntity(adItemType));
                }
            } catch (Exception e) {
                // Any exception is printed and swallowed, leaving the list as it stood when the
                // exception was thrown.
                e.printStackTrace();
            }
        }
    }
}
