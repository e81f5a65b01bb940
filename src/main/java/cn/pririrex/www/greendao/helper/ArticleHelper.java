/*
 * Records which articles have been read, keyed by article id, and prunes old records.
 * markArticleRead looks up the record through findArticle, creates it on first use and saves it as
 * read. deleteExpiredArticles removes records by their creation date.
 */
package cn.pririrex.www.greendao.helper;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.greendao.Article;
import cn.pririrex.www.greendao.ArticleDao;
import cn.pririrex.www.greendao.DaoSession;
import cn.pririrex.www.utils.StringUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 文章阅读记录
 */

public class ArticleHelper {

    /*
        查询文章阅读记录
     */
    public static Article findArticle(String articleId) {
        // Null is returned for an empty id, when no row matches, or when the query fails.
        Article article = null;
        try {
            if (!StringUtils.isEmpty(articleId)) {
                DaoSession daoSession = MyApplication.getInstance().getDaoSession();
                article = daoSession.getArticleDao().queryBuilder().where(ArticleDao.Properties.ArticleId.eq(articleId)).unique();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return article;
    }

    /**
     * 标记文章为已读
     */
    public static void markArticleRead(String articleId){
        try {
            if (!StringUtils.isEmpty(articleId)) {
                Article article = findArticle(articleId);
                // A row already marked read is left untouched, so its update date keeps the time
                // of the first read.
                if (article == null || article.getUnread()) {
                    if (article == null) {
                        article = new Article();
                        article.setArticleId(articleId);
                        // The creation date is set only for a new row, and it is the date the
                        // seven-day pruning uses.
                        article.setCreateDate(new Date());
                    }
                    article.setUnread(false);
                    article.setUpdateDate(new Date());
                    DaoSession daoSession = MyApplication.getInstance().getDaoSession();
                    ArticleDao articleDao = daoSession.getArticleDao();
                    articleDao.insertOrReplace(article);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //删除七天之前的阅读记录
    public static void deleteExpiredArticles() {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DATE, -7);
            DaoSession daoSession = MyApplication.getInstance().getDaoSession();
            // Example: called at noon on the 10th, this deletes rows created before noon on the
            // 3rd, even if they were updated since. Entities already loaded in the session are not
            // detached.
            daoSession.getArticleDao().queryBuilder().where(ArticleDao.Properties.CreateDate.lt(calendar.getTime())).buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
