/*
 * Flattens a video response into list rows in a fixed order: the lead VideoEntity, then the
 * VideoItem list, then one AppNewsItem article. Each source is skipped when null or empty, and
 * each call returns a new list.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.AppNewsItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class MixedFeed {

    private VideoEntity video;
    private List<VideoItem> list;
    private AppNewsItem article;

    public List<MultiItemEntity> getItemList() {
        List<MultiItemEntity> temp = new ArrayList<>();

        if (video != null) {
            temp.add(video);
        }

        if (list != null && list.size() > 0) {
            temp.addAll(list);
        }

        if (article != null) {
            temp.add(article);
        }

        return temp;
    }

}
