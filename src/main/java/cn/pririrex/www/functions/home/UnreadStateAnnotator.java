/*
 * Copies each article's stored read state onto the fetched items and returns them as multi-item
 * entities in their original order. Each item costs one ArticleHelper lookup, and the items
 * themselves are changed in place.
 */
package cn.pririrex.www.functions.home;

import cn.pririrex.www.entities.ArticleItem;
import cn.pririrex.www.greendao.Article;
import cn.pririrex.www.greendao.helper.ArticleHelper;
import cn.pririrex.www.utils.StringUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class UnreadStateAnnotator {
    public static List<MultiItemEntity> annotate(List<ArticleItem> articleItemList) {
        List<MultiItemEntity> newsItemList = new ArrayList<>();
        for (ArticleItem item : articleItemList) {
            // 设置已读状态，与数据库同步
            Article article;
            // Uses _id when it is not empty and falls back to articleId otherwise.
            String articleId = StringUtils.isNotEmpty(item.get_id()) ? item.get_id() : item.getArticleId();
            article = ArticleHelper.findArticle(articleId);
            // When no stored article is found, the item keeps the unread flag it arrived with.
            if (article != null) {
                item.setUnread(article.getUnread());
            }
            newsItemList.add(item);
        }
        return newsItemList;
    }
}
