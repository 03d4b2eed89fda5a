/*
 * Stop records screen with two tabs on a view pager base: unpaid at position 0 and paid at
 * position 1. createView makes both tab fragments before building the base view. createFragment
 * returns them by position through a cache, so positions 0 and 1 each map to one instance.
 * refreshFragments makes both tabs reload by calling onRefresh with no frame.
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

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeftMenu_StopRecords extends BaseViewPagerIndicatorTitleFragment {

	private static final int TAB_UNPAY = 0;
	private static final int TAB_PAYED = 1;

	private LeftMenu_StopRecords_Payed payedFragment;
	private LeftMenu_StopRecords_Unpay unpayFragment;
	private Map<Integer, BaseFragment> fragmentCache;
	private BaseFragment currentFragment = null;

	@Override
	public void refreshFragments() {
		super.refreshFragments();
		// Both fragments are created in createView, so this relies on createView having run; a
		// null frame is passed because this refresh is not started by a pull.
		payedFragment.onRefresh((PtrFrameLayout) null);
		unpayFragment.onRefresh((PtrFrameLayout) null);
	}

	@Override
	protected View createView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		setHeaderTitle(mainUI.getString(R.string.left_menu_stop_records));
		payedFragment = new LeftMenu_StopRecords_Payed();
		// Both tab fragments exist before the base view is built, so createFragment can hand them
		// out at any time after this.
		unpayFragment = new LeftMenu_StopRecords_Unpay();
		return super.createView(inflater, container, savedInstanceState);
	}

	@Override
	protected List<String> getTitles() {
		// The titles come from the stoprecords array, and their order must match TAB_UNPAY and
		// TAB_PAYED.
		return Arrays.asList(mainUI.getResources().getStringArray(
				R.array.stoprecords));
	}

	@Override
	protected BaseFragment createFragment(int position) {
		// The map is created on the first call.
		if (fragmentCache == null)
			fragmentCache = new HashMap<Integer, BaseFragment>();
		// A position other than 0 or 1 matches no case and returns whatever currentFragment last
		// held, which is null on the first call.
		switch (position) {
		case TAB_UNPAY:
			if (fragmentCache.get(TAB_UNPAY) != null) {
				currentFragment = fragmentCache.get(TAB_UNPAY);
			} else {
				currentFragment = unpayFragment;
				fragmentCache.put(TAB_UNPAY, currentFragment);
			}
			break;
		case TAB_PAYED:
			if (fragmentCache.get(TAB_PAYED) != null) {
				currentFragment = fragmentCache.get(TAB_PAYED);
			} else {
				currentFragment = payedFragment;
				fragmentCache.put(TAB_PAYED, currentFragment);
			}
			break;
		}
		return currentFragment;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LeftMenu_StopRecords_Screen");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LeftMenu_StopRecords_Screen");
	}

}
