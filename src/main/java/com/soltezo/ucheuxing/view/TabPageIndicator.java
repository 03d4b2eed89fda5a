/*
 * Builds one TextView tab per page title of the bound ViewPager inside a horizontally scrolling
 * row, and keeps the highlighted tab in step with the pager. The indicator makes itself the
 * pager's page-change listener, restyles the tabs in setCurrentItem, and forwards every callback
 * to the listener given to setOnPageChangeListener. Centring the selected tab is posted as a
 * Runnable held in tabSelector, so it runs after layout; it is dropped when the view leaves the
 * window and posted again when the view returns. setViewPager must be called before
 * notifyDataSetChanged or setCurrentItem.
 */
package com.soltezo.ucheuxing.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page title of the bound ViewPager. The selected tab is bold and coloured,
 * and tapping a tab turns the pager to that page. Page changes are passed on to the listener set
 * with {@link #setOnPageChangeListener}.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

    /**
     * Used as the tab text when the adapter returns a null title, so each page still gets a tab.
     */
    private static final CharSequence EMPTY_TITLE = "";

    private static final int SELECTED_COLOR = 0xFF1AA1E1;
    private static final int NORMAL_COLOR = Color.GRAY;

    /**
     * Holds the tabs in adapter order, so a tab's index here equals its page position, which
     * setCurrentItem and animateToTab rely on.
     */
    private final IcsLinearLayout tabLayout;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    /**
     * Kept across tab rebuilds so notifyDataSetChanged can select it again after clamping it to
     * the new count.
     */
    private int selectedTabIndex;
    /**
     * The pending centring scroll, or null once it has run or when none is queued.
     */
    private Runnable tabSelector;

    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag set in addTab is the page position.
            int newSelected = (Integer) view.getTag();
            // The pager reports the change back through onPageSelected, which moves the highlight.
            viewPager.setCurrentItem(newSelected);
        }
    };

    public TabPageIndicator(Context context) {
        this(context, null);
    }

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Tabs go into this layout rather than straight into the scroll view, which takes a single
        // child.
        tabLayout = new IcsLinearLayout(context, 0);
        addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Few tabs share the width equally; the scroll view only scrolls when they do not fit.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With an exact width the layout is stretched to the viewport, so the zero-width, weight-1
        // tabs share it equally; otherwise the row wraps its tabs and scrolls when they are too
        // wide.
        setFillViewport(widthMode == MeasureSpec.EXACTLY);
        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();
        if (oldWidth != newWidth) {
            // Keep the selected tab in view at the new width.
            animateToTab(selectedTabIndex);
        }
    }

    /**
     * Scrolls so the given tab sits in the middle, once the tabs have been laid out.
     */
    private void animateToTab(final int position) {
        // Returns without scrolling for an index that has no tab, such as -1 or a position past
        // the end.
        final View tabView = tabLayout.getChildAt(position);
        if (tabView == null) {
            return;
        }
        // Only the latest request is kept, so rapid page changes end on the last tab asked for.
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
        tabSelector = new Runnable() {
            public void run() {
                // Example: a tab with left 300 and width 100 in a view 400 wide gives 300 - 150 =
                // 150, which puts the tab's centre at the view's centre.
                final int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                tabSelector = null;
            }
        };
        // Posting delays the reads of getLeft and getWidth until after the pending layout pass.
        post(tabSelector);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A scroll that was removed on detach is posted again, so it still happens after the view
        // returns.
        if (tabSelector != null) {
            post(tabSelector);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (tabSelector != null) {
            removeCallbacks(tabSelector);
        }
    }

    private void addTab(int index, CharSequence text) {
        final TextView tabView = new TextView(getContext());
        tabView.setTag(index);
        tabView.setFocusable(true);
        tabView.setOnClickListener(tabClickListener);
        tabView.setText(text);
        tabView.setGravity(Gravity.CENTER);
        tabView.setSingleLine(true);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tabView.setPadding(padding, padding, padding, padding);
        tabView.setTextColor(NORMAL_COLOR);
        // Width 0 with weight 1 lets the tabs share the row equally when it is stretched to the
        // viewport.
        tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The highlight moves before the outside listener hears of the change.
        setCurrentItem(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again does nothing, so the tabs are not rebuilt.
        if (viewPager == view) {
            return;
        }
        final PagerAdapter adapter = view.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        viewPager = view;
        // This replaces any listener the pager already had; other listeners must be set through
        // this class's setOnPageChangeListener.
        view.setOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    /**
     * Rebuilds the tabs from the adapter's page titles; a null title gives an empty tab.
     */
    @Override
    public void notifyDataSetChanged() {
        // Old tabs are removed first so each new tab's index matches its page.
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        final int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            if (title == null) {
                title = EMPTY_TITLE;
            }
            addTab(i, title);
        }
        // Example: an index of 5 with 3 pages becomes 2; with no pages it becomes 0.
        if (selectedTabIndex >= count) {
            selectedTabIndex = Math.max(count - 1, 0);
        }
        setCurrentItem(selectedTabIndex);
        requestLayout();
    }

    @Override
    public void setCurrentItem(int item) {
        if (viewPager == null) {
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        // Stored before the restyle so a later rebuild selects this item again; an item that has
        // no tab leaves every tab unselected.
        selectedTabIndex = item;
        viewPager.setCurrentItem(item);

        final int tabCount = tabLayout.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            // The cast holds because addTab adds only TextViews.
            final TextView child = (TextView) tabLayout.getChildAt(i);
            final boolean isSelected = (i == item);
            child.setSelected(isSelected);
            child.setTextColor(isSelected ? SELECTED_COLOR : NORMAL_COLOR);
            child.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            if (isSelected) {
                animateToTab(item);
            }
        }
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }
}
