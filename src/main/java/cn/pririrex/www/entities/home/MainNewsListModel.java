/*
 * Turns a home page response into ordered rows for a multi-type list: a banner block, recommended
 * news, cards made of a LiveMatch header and its articles, then the main news list. Each
 * getItemList call builds a new list. Null or empty sources are skipped.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.DividerItem;
import cn.pririrex.www.entities.LiveMatch;
import cn.pririrex.www.functions.check.AdConfigManager;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MainNewsListModel {

    private List<NewsItem> banners;
    private List<CardItemModel> cards;
    private List<NewsItem> recommend;
    private List<NewsItem> list;

    public List<CardItemModel> getCards() {
        return cards;
    }

    public List<NewsItem> getRecommend() {
        return recommend;
    }

    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> items = new ArrayList<>();

        // The banner block exists only when banners is non-empty; all banners share one BannerItem
        // row.
        if (banners != null && banners.size() > 0) {
            BannerItem bannerItem = new BannerItem();
            bannerItem.setBanners(banners);
            items.add(bannerItem);

            // The PromptItem row is added only when AdConfigManager reports the application
            // context is not under check.
            if (!AdConfigManager.getInstance().isUnderCheck(MyApplication.appContext))
                items.add(new PromptItem());
            // When cards is null, a divider closes the banner block. When cards is non-null, the
            // card loop adds a divider before its first card instead, so an empty non-null cards
            // list leaves no divider after the banners.
            if (cards == null)
                items.add(new DividerItem());
        }

        if (recommend != null && recommend.size() > 0) {
            items.addAll(recommend);
        }

        if (cards != null) {
            int i = 0;
            for (CardItemModel item : cards) {
                // Only the first card gets a leading divider, and every card ends with one. For
                // example, 3 cards produce 4 dividers.
                if (i == 0) items.add(new DividerItem());

                // Writes the card's type string into its LiveMatch object, which changes that
                // shared object, then adds the model itself as the row. Each card needs a non-null
                // model here.
                item.getModel().setType(item.getType());
                items.add(item.getModel());

                if (item.getArticles() != null) {
                    items.addAll(item.getArticles());
                }

                items.add(new DividerItem());

                i++;
            }
        }

        if (list != null && list.size() > 0) {
            items.addAll(list);
        }

        return items;
    }

    /**
     * Non-static inner class, so each card instance is tied to an enclosing MainNewsListModel.
     */
    public class CardItemModel {
        private String type;
        private LiveMatch model;
        private List<ArticleItem> articles;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public LiveMatch getModel() {
            return model;
        }

        public void setModel(LiveMatch model) {
            this.model = model;
        }

        public List<ArticleItem> getArticles() {
            return articles;
        }

        public void setArticles(List<ArticleItem> articles) {
            this.articles = articles;
        }
    }
}
