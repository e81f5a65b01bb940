package cn.pririrex.www.views;

import android.content.Context;
import android.util.AttributeSet;

import cn.pririrex.www.entities.database.SeasonType;
import cn.pririrex.www.listener.OnTabItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab row filled from a list of season types instead of a ViewPager. A tap selects the tab and
 * reports its value and name to the {@link OnTabItemClickListener}.
 */
public class SlidingTabLayout2 extends SlidingTabLayout {
    private OnTabItemClickListener onTabItemClickListener;
    private List<SeasonType> types = new ArrayList<>();

    public SlidingTabLayout2(Context context) {
        super(context);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayout2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnTabItemClickListener(OnTabItemClickListener listener) {
        this.onTabItemClickListener = listener;
    }

    /** Replaces the tabs by one tab per type, titled with the type's name. */
    public void setData(List<SeasonType> data) {
        types = data == null ? new ArrayList<SeasonType>() : data;
        List<String> names = new ArrayList<>();
        for (SeasonType type : types) {
            names.add(type.getName());
        }
        populateTabs(names, new OnTabClick() {
            @Override
            public void onTabClick(int position) {
                SeasonType type = types.get(position);
                selectTab(position);
                if (onTabItemClickListener != null) {
                    onTabItemClickListener.onTabItemClick(type.getValue(), type.getName(), position);
                }
            }
        });
    }

    /**
     * Shows tab {@code position} as selected without telling the listener; {@code id} and
     * {@code name} are the value and name of that tab's type.
     */
    public void setSelectedTab(int position, String id, String name) {
        selectTab(position);
    }
}
