/*
 * Lists the operations a view must offer to display rooms and live message items: showing single
 * items or lists, appending further pages, updating a count at a position, toggling loading and
 * refresh indicators, reloading, and showing a message with a mark.
 */
package cn.pririrex.www.manager;

import cn.pririrex.www.entities.FirstVisitLiveDataInfo;
import cn.pririrex.www.entities.LiveMessageItem;
import cn.pririrex.www.entities.LiveMessageItem2;

import java.util.List;

public interface RoomView {
    void showRoom(FirstVisitLiveDataInfo.RoomEntity entity );

    void showRooms(List<LiveMessageItem2> entities);

    void showFollowed(List<LiveMessageItem2> entities);

    void showRoomInfo(LiveMessageItem2 theEntity,int role);

    void showLiveItem(LiveMessageItem entity);

    void showLiveItems(List<LiveMessageItem> entities);

    void appendLiveItems(List<LiveMessageItem> entities);

    void appendRoomInfos(List<LiveMessageItem2> entities,int page);

    void reload();

    void setTotal(int total);

    void setLoading(boolean enable);

    void updateCount(int position,int number );

    void setRefreshing(boolean b);

    void showMessage(String msg,String mark);
}
