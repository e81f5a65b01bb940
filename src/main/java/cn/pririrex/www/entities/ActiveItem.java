package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A general list row: section headers, "no data" hints and activity banners. Rows built in code
 * pass a name (and optionally an id and a category); activity rows read from JSON carry title
 * and url, which callers copy into text and link. The row type defaults to 7, the header/tab
 * type of the adapters that show it.
 */
public class ActiveItem implements MultiItemEntity {

    private String id;
    private String name;
    private String text;
    private String link;
    private String title;
    private String url;
    private String category;
    private int itemType = 7;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCategory() {
        return category;
    }

    public ActiveItem() {
    }

    public ActiveItem(String name) {
        this.name = name;
    }

    /**
     * id and category travel with the row, e.g. a game name and a tab index, or a sport key.
     */
    public ActiveItem(String name, String id, String category) {
        this.name = name;
        this.id = id;
        this.category = category;
    }

    /**
     * Returns this row so the call can be chained while building a list.
     */
    public ActiveItem setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
