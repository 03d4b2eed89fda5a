/*
 * Hosts the message screen as two tabs, messages and events, under a titled view-pager indicator.
 * Tab titles come from the message string array. createFragment maps position 0 to the MessageMsg
 * and position 1 to the MessageEvents created in createView, and it caches each so the pager gets
 * the same instance every time. refreshFragments makes both tabs reload their first page.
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
 * Message List
 */
public class MessageFragment extends BaseViewPagerIndicatorTitleFragment {

    /**
     * These positions must line up with the order of titles in R.array.message.
     */
    private static final int TAB_MSG = 0;
    private static final int TAB_EVENTS = 1;

    /**
     * Created lazily on the first createFragment call and keyed by tab position.
     */
    private Map<Integer, BaseFragment> fragmentCache;


    private MessageMsg msgFragment;
    private MessageEvents eventsFragment;
    /**
     * Holds the fragment last returned; a position other than 0 or 1 leaves it unchanged and
     * returns that earlier fragment, or null on the first call.
     */
    private BaseFragment currentFragment = null;


    @Override
    protected List<String> getTitles() {
        return Arrays.asList(mainUI.getResources().getStringArray(R.array.message));
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHeaderTitle(mainUI.getString(R.string.my_message));

        // Both tab fragments are created eagerly, so refreshFragments can reach them even before
        // their tabs are shown.
        msgFragment = new MessageMsg();
        eventsFragment = new MessageEvents();
        return super.createView(inflater, container, savedInstanceState);

    }

    @Override
    protected BaseFragment createFragment(int position) {
        if (this.fragmentCache == null) {
            this.fragmentCache = new HashMap<Integer, BaseFragment>();
        }
        switch (position) {
            case TAB_MSG:
                // The cache always ends up holding msgFragment or eventsFragment, so it hands out
                // the same objects that refreshFragments refreshes.
                if (fragmentCache.get(TAB_MSG) != null) {
                    currentFragment = fragmentCache.get(TAB_MSG);
                } else {
                    currentFragment = msgFragment;
                    fragmentCache.put(TAB_MSG, currentFragment);
                }
                break;
            case TAB_EVENTS:
                if (fragmentCache.get(TAB_EVENTS) != null) {
                    currentFragment = fragmentCache.get(TAB_EVENTS);
                } else {
                    currentFragment = eventsFragment;
                    fragmentCache.put(TAB_EVENTS, currentFragment);
                }
                break;
        }
        return currentFragment;
    }

    @Override
    public void refreshFragments() {
        super.refreshFragments();
        // Passing null is fine here because onRefresh in both tabs ignores the frame: it only sets
        // page to 1 and requests that page.
        msgFragment.onRefresh(null);
        eventsFragment.onRefresh(null);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to MobclickAgent under this name; the matching end call is in onPause.
        MobclickAgent.onPageStart("MessageFragment_Screen");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MessageFragment_Screen");
    }
}
