/*
 * Shows wallet details as two tabs under a "明细" header, with income at position 0 and pay at
 * position 1, on a view-pager-with-indicator base class. createView builds both child fragments
 * before calling the superclass, so they exist before the superclass builds the view. Tab titles
 * come from the mybalance string array. createFragment caches each child in a map keyed by tab
 * position and hands back the cached one on later calls. onResume and onPause report page start
 * and end to Umeng analytics.
 */
package com.soltezo.ucheuxing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.BaseFragment;
import com.soltezo.ucheuxing.base.BaseViewPagerIndicatorTitleFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明细
 */
public class LeftMenu_MyBalance_MoneyDetails extends BaseViewPagerIndicatorTitleFragment {


    /**
     * Last fragment handed out by createFragment; an unknown position returns it unchanged, or
     * null if none has been handed out yet.
     */
    private BaseFragment currentFragment = null;

    /**
     * Tab position to fragment cache, created lazily on the first createFragment call.
     */
    private Map<Integer, BaseFragment> fragments = null;

    private static final int INCOME_TAB = 0;

    private static final int PAY_TAB = 1;

    private LeftMenu_Mybalance_MoneyDetails_pay payFragment = null;

    private LeftMenu_MyBalance_MoneyDetails_InCome incomeFragment = null;


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHeaderTitle("明细");

        // New instances are made on every createView, but a position that is already in the map
        // keeps the instance cached the first time it was asked for.
        incomeFragment = new LeftMenu_MyBalance_MoneyDetails_InCome();

        payFragment = new LeftMenu_Mybalance_MoneyDetails_pay();
        return super.createView(inflater, container, savedInstanceState);
    }

    @Override
    protected List<String> getTitles() {
        return Arrays.asList(mainUI.getResources().getStringArray(R.array.mybalance));
    }

    @Override
    protected BaseFragment createFragment(int position) {
        if (fragments==null){
            fragments=new HashMap<>();
        }
        // Only 0 and 1 are handled; for example, position 2 falls to default and returns the
        // previous currentFragment.
        switch (position) {
            case INCOME_TAB:
                if (fragments.get(INCOME_TAB)!=null){
                    currentFragment=fragments.get(INCOME_TAB);
                }else {
                    currentFragment = incomeFragment;
                    fragments.put(INCOME_TAB,currentFragment);
                }
                break;

            case PAY_TAB:
                if (fragments.get(PAY_TAB)!=null){
                    currentFragment=fragments.get(PAY_TAB);
                }else {
                    currentFragment = payFragment;
                    fragments.put(PAY_TAB,currentFragment);
                }
                break;
            default:
                break;
        }
        return currentFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LeftMenu_MyBalance_MoneyDetails"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same page name as onPageStart so Umeng can pair the start and end of a visit.
        MobclickAgent.onPageEnd("LeftMenu_MyBalance_MoneyDetails");

    }
}
