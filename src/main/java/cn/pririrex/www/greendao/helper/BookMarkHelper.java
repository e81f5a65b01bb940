/*
 * Stores bookmark state per room id, always under the fixed type dati. findBookMark matches both
 * the room id and that type, and saveBookMark reuses the found row or creates one before writing
 * it back with insertOrReplace.
 */
package cn.pririrex.www.greendao.helper;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.greendao.BookMark;
import cn.pririrex.www.greendao.BookMarkDao;
import cn.pririrex.www.greendao.DaoSession;
import cn.pririrex.www.utils.StringUtils;

import java.util.Date;

/**
 * 收藏
 */

public class BookMarkHelper {

    /**
        查找收藏
     */
    public static BookMark findBookMark(String roomId) {
        // Null for an empty room id, no match, or a failed query.
        BookMark bookMark = null;
        try {
            if (!StringUtils.isEmpty(roomId)) {
                DaoSession daoSession = MyApplication.getInstance().getDaoSession();
                bookMark = daoSession.getBookMarkDao().queryBuilder()
                        .where(BookMarkDao.Properties.RoomId.eq(roomId), BookMarkDao.Properties.Type.eq("dati")).unique();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookMark;
    }

    /*
        保存收藏记录
        roomId 记录ID
        isCollect 收藏
     */
    public static void saveBookMark(String roomId, boolean isCollect) {
        try {
            // An empty room id writes nothing.
            if (!StringUtils.isEmpty(roomId)) {
                BookMark bookMark = findBookMark(roomId);
                if (bookMark == null) {
                    bookMark = new BookMark();
                    bookMark.setType("dati");
                    bookMark.setRoomId(roomId);
                    bookMark.setCreateDate(new Date());
                }
                // Removing a bookmark keeps the row with mark 0 rather than deleting it, and the
                // creation date stays from the first save.
                bookMark.setMark(isCollect ? 1 : 0);
                bookMark.setUpdateDate(new Date());
                DaoSession daoSession = MyApplication.getInstance().getDaoSession();
                BookMarkDao bookMarkDao = daoSession.getBookMarkDao();
                bookMarkDao.insertOrReplace(bookMark);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
