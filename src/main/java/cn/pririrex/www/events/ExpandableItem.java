package cn.pririrex.www.events;

import cn.pririrex.www.entities.b.ForecastOrder;

/**
 * Tells the record list tabs about the state of the expert's record: loading started
 * ({@code expanded}), loading failed ({@code selected}), or loaded (carries the record).
 */
public class ExpandableItem {

    private boolean expanded;
    private boolean selected;
    private ForecastOrder item;

    public ExpandableItem(boolean expanded, boolean selected) {
        this.expanded = expanded;
        this.selected = selected;
    }

    public ExpandableItem(ForecastOrder item) {
        this.item = item;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public ForecastOrder getItem() {
        return item;
    }
}
