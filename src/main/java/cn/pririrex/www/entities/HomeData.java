/*
 * Holds one home-feed response and flattens it into an ordered list of MultiItemEntity rows for a
 * multi-type list. getNewItemList builds the full feed: banner, a fixed type row, an optional
 * card, recommendations with up to two ads inserted, the daren block, then panel and extract
 * sections each headed by a LotteryTypeItem. While it builds, it records a row counter in
 * tmpFisrtIndex4Ad and the recommendation count in tmpInsertNewsSize, which reflect only the
 * latest call. getItemList (daren, then list) and getNewItemList2 (list only) build shorter lists.
 */
package cn.pririrex.www.entities;

import cn.pririrex.www.functions.home.UnreadStateAnnotator;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HomeData {
    private CardInfo card;
    private List<BannerItem> banners;
    private List<ArticleItem> list;
    private List<ArticleGroup> panel;
    private List<GameArticles> extract;
    private List<ArticleItem> recommend;
    private NumberLotteryListInfo.DarenBean daren;
    private int residue;

    /**
     * Built lazily by getBannerInfo and then reused, so it keeps the list it was first built with
     * even if setBanners later stores a different one.
     */
    private BannerInfo bannerInfo;

    /**
     * Both start at -1 and are reset to -1 at the start of every getNewItemList call, so their
     * values describe only the most recent call.
     */
    private int tmpFisrtIndex4Ad = -1;
    private int tmpInsertNewsSize = -1;

    public CardInfo getCard() {
        return card;
    }

    public BannerInfo getBannerInfo() {
        // Returns null whenever banners is null or empty, even if an earlier call already built
        // bannerInfo.
        if (this.banners != null && this.banners.size() > 0) {
            if (this.bannerInfo == null) {
                bannerInfo = new BannerInfo();
                bannerInfo.setBanners(this.banners);
            }
            return bannerInfo;
        } else {
            return null;
        }
    }

    /**
     * 首页数据
     */
    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> homeItemList = new ArrayList<>();
        // Daren is added only when it has a non-empty getListX, and always ahead of the articles.
        if (this.daren != null && this.daren.getListX() != null && this.daren.getListX().size() > 0) {
            homeItemList.add(this.daren);
        }
        if (this.list != null && this.list.size() > 0) {
            homeItemList.addAll(UnreadStateAnnotator.annotate(this.list));
        }
        return homeItemList;
    }

    /**
     * 首页数据
     */
    public List<MultiItemEntity> getNewItemList(AdvertInfo advertInfo) {
        List<MultiItemEntity> itemList = new ArrayList<>();

        // Resetting here keeps counts from a previous call from carrying over into this one.
        tmpFisrtIndex4Ad = -1;
        tmpInsertNewsSize = -1;
        if (this.banners != null && this.banners.size() > 0) {
            itemList.add(getBannerInfo());
            // The banner row counts as one position, so with a banner the counter is 0 after this
            // step.
            tmpFisrtIndex4Ad++;
        }

        // This type row is always added and counted, leaving the counter at 0 without a banner or
        // 1 with one.
        itemList.add(new ItemTypeEntity(3));
        tmpFisrtIndex4Ad++;

        if (this.card != null && this.card.getModel() != null) {
            // The card's type string is written onto its LiveMatch model on every call; the
            // divider and the model add two to the counter.
            this.card.getModel().setType(card.getType());
            itemList.add(new DividerItem());
            itemList.add(this.card.getModel());
            tmpFisrtIndex4Ad = tmpFisrtIndex4Ad + 2;
        }

        // Ads are inserted into the recommend field itself rather than a copy, so each call with
        // ads adds them again to the stored list.
        if (advertInfo != null) {
            if (this.recommend == null) {
                this.recommend = new ArrayList<>();
            }
            if (advertInfo.getFirstItem() != null) {
                // First ad goes to index 2, or to the end when fewer than 3 items exist: with 1
                // recommendation it lands at index 1.
                this.recommend.add(this.recommend.size() >= 3 ? 2 : this.recommend.size(), generateAdvertNews(advertInfo.getFirstItem()));
            }
            if (advertInfo.getSecondItem() != null) {
                // Second ad goes to index 6 or the end, measured after the first ad: 5
                // recommendations plus the first ad make 6 items, so it is appended at index 6.
                this.recommend.add(this.recommend.size() >= 7 ? 6 : this.recommend.size(), generateAdvertNews(advertInfo.getSecondItem()));
            }
        }
        if (this.recommend != null && this.recommend.size() > 0) {
            // Only the divider is counted, not the recommendation rows. With banner and card the
            // rows are banner 0, type row 1, divider 2, card 3, divider 4, so the counter ends at
            // 4, the index of this divider.
            tmpFisrtIndex4Ad++;
            itemList.add(new DividerItem());
            itemList.addAll(UnreadStateAnnotator.annotate(this.recommend));
        }

        // Includes any ads inserted above, or is 0 when recommend is null.
        tmpInsertNewsSize = this.recommend != null ? this.recommend.size() : 0;
        if (this.daren != null) {
            // Goes three rows after the first recommended item, or at the end when fewer rows
            // follow it. With no recommendations it goes to position 0, ahead of the banner.
            int index = this.recommend != null && this.recommend.size() > 0 ? itemList.indexOf(this.recommend.get(0)) + 3 : 0;
            itemList.add(Math.min(index, itemList.size()), this.daren);
        }

        // This divider is always added, even when no panel or extract sections follow.
        itemList.add(new DividerItem());

        // Each group with articles yields a header carrying its query id and title, then its
        // articles; a group with null or empty articles is skipped, header included.
        if (this.panel != null && this.panel.size() > 0) {
            for (ArticleGroup articleGroup : this.panel) {
                if (articleGroup.getArticles() != null && articleGroup.getArticles().size() > 0) {
                    LotteryTypeItem header = new LotteryTypeItem();
                    header.setqId(articleGroup.getQueryId());
                    header.setName(articleGroup.getTitle());
                    itemList.add(header);
                    itemList.addAll(articleGroup.getArticles());
                }
            }
        }
        // Same layout for game sections, but the header takes the game's id through setId;
        // getGame() must be non-null for any section that has articles, or this throws.
        if (this.extract != null && this.extract.size() > 0) {
            for (GameArticles gameArticle : this.extract) {
                if (gameArticle.getArticles() != null && gameArticle.getArticles().size() > 0) {
                    LotteryTypeItem header = new LotteryTypeItem();
                    header.setId(gameArticle.getGame().get_id());
                    header.setName(gameArticle.getGame().getName());
                    itemList.add(header);
                    itemList.addAll(gameArticle.getArticles());
                }
            }
        }

        return itemList;
    }

    /**
     * 转换已读状态
     */
    public List<MultiItemEntity> getNewItemList2() {
        // Unlike getItemList, this leaves out the daren block and contains only the annotated list
        // items.
        List<MultiItemEntity> itemList = new ArrayList<>();
        if (this.list != null && this.list.size() > 0) {
            itemList.addAll(UnreadStateAnnotator.annotate(this.list));
        }

        return itemList;
    }

    /**
     * Builds a browser-type ArticleItem from an ad's tag, title, image and link; null input gives
     * null, which the callers here avoid by checking first.
     */
    private ArticleItem generateAdvertNews(AdvertInfo.Content content) {
        if (content == null) return null;
        ArticleItem articleItem = new ArticleItem();
        articleItem.setTag(content.getTag());
        articleItem.setTitle(content.getTitle());
        articleItem.setThumbnail(content.getImage());
        articleItem.setLink(content.getLink());
        articleItem.setType("browser");
        return articleItem;
    }

    public void setBanners(List<BannerItem> banners) {
        this.banners = banners;
    }

    public int getResidue() {
        return residue;
    }

    public NumberLotteryListInfo.DarenBean getDaren() {
        return daren;
    }

    public int getTmpFisrtIndex4Ad() {
        return tmpFisrtIndex4Ad;
    }

    public int getTmpInsertNewsSize() {
        return tmpInsertNewsSize;
    }
}
