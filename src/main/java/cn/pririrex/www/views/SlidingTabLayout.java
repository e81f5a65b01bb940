package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontally scrolling row of tabs with a coloured line under the selected tab, and optionally a
 * coloured (rounded) background behind it. {@link #setViewPager(ViewPager)} makes one tab per page
 * title and keeps tabs and pages in step. The selected tab's view is set selected, so tab layouts
 * may colour it through state lists; its title is also drawn slightly larger unless
 * {@link #setShutDownLarge(boolean)} turned that off.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final float LARGE_SCALE = 1.1f;

    private final TabStrip tabStrip;
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    private boolean shutDownLarge;
    private ViewPager viewPager;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.moveIndicator(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** The row holding the tab views, one child per tab. */
    public LinearLayout getTabStrip() {
        return tabStrip;
    }

    /** True to give every tab the same share of the width instead of its own width. */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /** True to draw the selected title at the same size as the others. */
    public void setShutDownLarge(boolean shutDownLarge) {
        this.shutDownLarge = shutDownLarge;
    }

    /** Corner radius, in pixels, of the selected tab's background. */
    public void setRadius(int radius) {
        tabStrip.radius = radius;
        tabStrip.invalidate();
    }

    /**
     * Tab views are inflated from {@code layoutResId}; the title goes into its view
     * {@code textViewId}. Applies to the tabs made after this call.
     */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /** Colour of the line under the selected tab; the selected tab gets no background. */
    public void setSelectedIndicatorColors(int color) {
        setSelectedIndicatorColors(color, 0);
    }

    /** Colours of the line under the selected tab and of the background behind it. */
    public void setSelectedIndicatorColors(int bottomColor, int bgColor) {
        tabStrip.bottomColor = bottomColor;
        tabStrip.bgColor = bgColor;
        tabStrip.invalidate();
    }

    /** Makes one tab per page of the pager's adapter and follows the pager's page changes. */
    public void setViewPager(final ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager == null || viewPager.getAdapter() == null) {
            tabStrip.removeAllViews();
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(adapter.getPageTitle(i));
        }
        populateTabs(titles, new OnTabClick() {
            @Override
            public void onTabClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        // One listener follows the pager; setting a pager again does not add another.
        viewPager.removeOnPageChangeListener(pageListener);
        viewPager.addOnPageChangeListener(pageListener);
        selectTab(viewPager.getCurrentItem());
    }

    /** Called with the index of a tapped tab. */
    protected interface OnTabClick {
        void onTabClick(int position);
    }

    /** Replaces the tabs by one tab per title; a tap on a tab goes to {@code onClick}. */
    protected void populateTabs(List<? extends CharSequence> titles, final OnTabClick onClick) {
        tabStrip.removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            View tabView;
            TextView titleView;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
            } else {
                titleView = createDefaultTabView();
                tabView = titleView;
            }
            if (titleView != null) {
                titleView.setText(titles.get(i));
            }
            LinearLayout.LayoutParams params = distributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onTabClick(position);
                }
            });
            tabStrip.addView(tabView, params);
        }
    }

    private TextView createDefaultTabView() {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    /** Marks tab {@code position} selected, moves the indicator to it and scrolls it into view. */
    protected void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            float scale = selected && !shutDownLarge ? LARGE_SCALE : 1f;
            tab.setScaleX(scale);
            tab.setScaleY(scale);
        }
        tabStrip.moveIndicator(position, 0f);
        final View selectedTab = tabStrip.getChildAt(position);
        if (selectedTab != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollTo(selectedTab.getLeft() - (getWidth() - selectedTab.getWidth()) / 2, 0);
                }
            });
        }
    }

    /** The row of tabs; it draws the selected tab's background and bottom line. */
    private static class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final int lineHeight;
        /** Defaults to the app's red until a colour is set. */
        int bottomColor = 0xFFE03E3F;
        int bgColor;
        int radius;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            lineHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
        }

        void moveIndicator(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View tab = getChildAt(selectedPosition);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(selectedPosition + 1);
            // While a page is dragged the indicator slides towards the next tab.
            if (selectionOffset > 0f && next != null) {
                left = left + (next.getLeft() - left) * selectionOffset;
                right = right + (next.getRight() - right) * selectionOffset;
            }
            if (bgColor != 0) {
                paint.setColor(bgColor);
                rect.set(left, 0, right, getHeight());
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
            paint.setColor(bottomColor);
            canvas.drawRect(left, getHeight() - lineHeight, right, getHeight(), paint);
        }
    }
}
