/*
 * Shows and saves the user's real name and job. setup finds the name field and the job label,
 * wires the job row and the save button, and then signals the listener so the host can fill them
 * through setUserInfo. setJob replaces only the job label after a choice is made. Saving posts the
 * on-screen name and job with the cached uid and token; on success it caches the name and asks the
 * activity to refresh its profile display. Both setters write to views found in setup, so they
 * must not run before it.
 */
package com.soltezo.ucheuxing.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.BaseFragment;
import com.soltezo.ucheuxing.bean.JobsBean;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.bean.LeftMenuMeBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;

import in.srain.cube.request.FailData;

import java.util.HashMap;
import java.util.Map;

/**
 * Des:个人资料-我: the user's real name (editable) and job (picked in
 * LeftMenu_Personal_Profile_JobSelector), saved through user_set_user.
 */
public class LeftMenu_Personal_AboutMe extends BaseFragment implements View.OnClickListener {

    /**
     * Told once this tab's view exists, so the host can load the user and fill it.
     */
    public interface LoadingFinishListener {
        void onLoadingFinished();
    }

    /**
     * Read only once, in setup, so it must be set before the view is built.
     */
    private LoadingFinishListener loadingFinishListener;

    private EditText realnameView;
    private TextView jobView;

    /**
     * Replaces any earlier listener; null turns the signal off.
     */
    public void setLoadingFinishListener(LoadingFinishListener listener) {
        this.loadingFinishListener = listener;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_leftmenu_personal_aboutme, container, false);
    }

    @Override
    protected void setup() {
        View rootView = getRootView();
        realnameView = (EditText) rootView.findViewById(R.id.aboutme_realname);
        jobView = (TextView) rootView.findViewById(R.id.aboutme_job);
        rootView.findViewById(R.id.aboutme_job_layout).setOnClickListener(this);
        rootView.findViewById(R.id.aboutme_save).setOnClickListener(this);

        // Called last, after all views exist, so the callback may call setUserInfo directly.
        if (loadingFinishListener != null) {
            loadingFinishListener.onLoadingFinished();
        }
    }

    /**
     * 显示用户信息
     */
    public void setUserInfo(LeftMenuMeBean userInfo) {
        realnameView.setText(userInfo.getRealname());
        jobView.setText(userInfo.getJob());
    }

    /**
     * 显示选择的职业
     */
    public void setJob(JobsBean job) {
        // Only the label changes; the server sees the new job only when save is pressed.
        jobView.setText(job.getJob());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aboutme_job_layout:
                //选择职业
                mainUI.openFragment(LeftMenu_Personal_Profile_JobSelector.class, null);
                break;
            case R.id.aboutme_save:
                saveUserInfo();
                break;
        }
    }

    /**
     * 保存用户信息: the name and job as shown on screen.
     */
    private void saveUserInfo() {
        // The name is captured before the request, so the success handler caches exactly the name
        // that was sent, even if the field is edited while waiting.
        final String realname = realnameView.getText().toString();

        Map<String, Object> requestParams = new HashMap<String, Object>();
        // A missing cache entry is sent as an empty string.
        requestParams.put("uid", CacheUtils.getString(mainUI, "uid", ""));
        requestParams.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));
        requestParams.put("realname", realname);
        requestParams.put("job", jobView.getText().toString());

        // No result class is given, so onSuccess takes a plain Object, which this handler ignores.
        NetUtils request = new NetUtils(mainUI, "user_set_user", requestParams, null);
        request.setOnMyRequest(new NetUtils.OnMyRequest<Object>() {
            @Override
            public void onSuccess(Object obj) {
                // The cached name is what Utils.hasUserInfo checks and the side menu shows.
                CacheUtils.setString(mainUI, "realname", realname);
                // The cache is written before the refresh, so a refresh that reads the cache sees
                // the new name.
                mainUI.refreshUserProfile();
                ToastUtils.showShort(mainUI, "保存成功");
            }

            @Override
            public void onError(String errString, int errCode, String msg) {
                // Shows only msg; errString and errCode are not used.
                ToastUtils.showShort(mainUI, msg);
            }

            @Override
            public void onFailure(FailData failData) {

            }
        });
        // The listener is attached first, so it is in place before the request is sent.
        request.request();
    }
}
