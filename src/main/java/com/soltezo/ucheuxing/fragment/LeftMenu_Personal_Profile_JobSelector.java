/*
 * Shows the jobs returned by Constants.getJobs in a list and sends the tapped job back to the
 * personal profile screen. init first disables the pull-to-refresh frame and then loads the jobs.
 * Only when there is at least one job does it set the adapter and the item click listener. The
 * listener reads the same jobs list by the tapped position, wraps that job in a ReturnBackBean and
 * hands it to the activity.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.adapter.JobAdapter;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.bean.JobsBean;
import com.soltezo.ucheuxing.bean.ReturnBackBean;
import com.soltezo.ucheuxing.utils.Constants;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.Serializable;
import java.util.List;

public class 	LeftMenu_Personal_Profile_JobSelector extends MyTitleBaseFragment<MainUI> {
	@InjectView(R.id.lv_base)
	ListView mListView;
	@InjectView(R.id.base_ptr)
    PtrClassicFrameLayout ptrClassicFrameLayout;
	List<JobsBean> jobs;
	@Override
	public void init() {
		ptrClassicFrameLayout.disableWhenHorizontalMove(false);
        ptrClassicFrameLayout.setEnabled(false);
        jobs= Constants.getJobs(activity);
		// With a null or empty list the method returns before any adapter or listener is set, so
		// the list stays blank and taps do nothing.
		if (jobs==null||jobs.size()<=0){
			return;
		}
		mListView.setDividerHeight(0);
		mListView.setAdapter(new JobAdapter(jobs,activity));
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JobsBean job=jobs.get(position);
				// The job is wrapped together with the code 1, and backToFragment delivers that
				// bean to LeftMenu_Personal after the activity reloads.
				ReturnBackBean backBean=new ReturnBackBean(1, job);
				activity.reloadAfterUpdate();
				activity.backToFragment(LeftMenu_Personal.class,backBean);
			}
		});
	}

	@Override
	public int getLayoutId() {
		return R.layout.base_listview;
	}

	@Override
	public Serializable getTitle() {
		return "行业选择";
	}

}
