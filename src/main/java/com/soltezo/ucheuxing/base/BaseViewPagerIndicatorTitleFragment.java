/*
 * Titled screen that shows one fragment per tab in a ViewPager with a TabPageIndicator on top.
 * createView inflates the layout, and initViews reads the titles from getTitles, keeps one adapter
 * across view creations and hands it to the pager, which the indicator then follows. The adapter's
 * page count and tab labels come from the titles list, and each page fragment from createFragment.
 * onBack calls the refreshFragments hook after the superclass's own handling.
 */
package com.soltezo.ucheuxing.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.view.TabPageIndicator;

import in.srain.cube.mints.base.TitleBaseFragmentWhite;

import java.util.List;

public abstract class BaseViewPagerIndicatorTitleFragment extends TitleBaseFragmentWhite {
    ViewPager viewPager;
    private List<String> titles;
    private MyViewPagerAdapter adapter;

    public MainUI mainUI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cast before super.onCreate so mainUI is ready for later callbacks; the host must be a
        // MainUI.
        mainUI = (MainUI) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.base_viewpager_and_indicator, container, false);
        initViews(rootView);
        return rootView;
    }

    public void selectPage(int pageNum) {
        // viewPager is null until the view is created, so an earlier call is ignored.
        if (viewPager != null) {
            viewPager.setCurrentItem(pageNum);
        }
    }


    private void initViews(View rootView) {
        View layoutView = rootView.findViewById(R.id.layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.base_pager);
        final TabPageIndicator indicator = (TabPageIndicator) rootView.findViewById(R.id.base_indicator);
        titles = getTitles();
        // The adapter is made on first creation and refreshed on a later view creation; either
        // way the new pager and indicator are wired to it.
        if (adapter == null) {
            adapter = new MyViewPagerAdapter(getActivity().getSupportFragmentManager(), titles);
        } else {
            adapter.notifyDataSetChanged();
        }
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting a tab moves the pager to the same position.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // An OnClickListener makes the layout view clickable, so it takes taps even though the
        // handler is empty.
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 回到本页时刷新各页的数据
     */
    @Override
    public void onBack() {
        super.onBack();
        refreshFragments();
    }

    /**
     * Empty hook called from onBack; subclasses override it to reload their pages.
     */
    public void refreshFragments() {
    }

    protected abstract List<String> getTitles();

    /**
     * Called by the adapter for each page index the pager needs, from 0 to titles.size() - 1.
     */
    protected abstract BaseFragment createFragment(int index);

    private class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        private List<String> titles;

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public MyViewPagerAdapter(FragmentManager fm, List<String> titles) {
            this(fm);
            this.titles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            return createFragment(i);
        }


        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }
}
