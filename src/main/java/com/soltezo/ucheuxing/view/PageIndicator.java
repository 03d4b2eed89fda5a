/*
 * Contract for a view that follows a ViewPager's page changes: it is bound to a pager, optionally
 * at a starting page, can pass page events on to another listener and is told to refresh when the
 * pager's data changes.
 */
package com.soltezo.ucheuxing.view;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    public void notifyDataSetChanged();

}
