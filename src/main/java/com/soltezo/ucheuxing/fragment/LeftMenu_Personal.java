/*
 * Shows the user's profile as two pager tabs, personal details and car, and refreshes each tab's
 * data from the server. createView builds both child fragments and gives each one a load-finished
 * listener. When a child finishes loading, the listener sends that tab's request (user_get_user or
 * car_get_car) with the cached uid and usertoken. A non-null result is cached through
 * Utils.saveToCache and passed to the child. The tab index that onEnter stores in currentTab is
 * selected again after each child load. Results from picker pages come back through onBackWithData
 * and go to the matching child by type.
 */
package com.soltezo.ucheuxing.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.BaseFragment;
import com.soltezo.ucheuxing.base.BaseViewPagerIndicatorTitleFragment;
import com.soltezo.ucheuxing.bean.CarTypeBean;
import com.soltezo.ucheuxing.bean.JobsBean;
import com.soltezo.ucheuxing.bean.LeftMenuMyCarBean;
import com.soltezo.ucheuxing.bean.ReturnBackBean;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxing.utils.Utils;
import com.soltezo.ucheuxinglibs.bean.LeftMenuMeBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;

import in.srain.cube.request.FailData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Des:侧边栏个人资料Fragment
 */
public class LeftMenu_Personal extends BaseViewPagerIndicatorTitleFragment
{

    /**
     * Created on the first createFragment call and keyed by pager position; once a position is
     * stored, later calls return that same fragment instead of the field.
     */
    private Map<Integer, BaseFragment> fragmentCache;

    /**
     * Pager positions handled by createFragment; for any other position the switch matches nothing
     * and the previous currentFragment is returned again.
     */
    private final static int TAB_ABOUT_ME = 0;
    private final static int TAB_ABOUT_CAR = 1;

    /**
     * Last fragment handed to the pager; still null if the first position asked for is neither 0
     * nor 1.
     */
    private BaseFragment currentFragment = null;

    LeftMenu_Personal_AboutMe aboutMeFragment;
    LeftMenu_Personal_AboutCar aboutCarFragment;

    /**
     * -1 means no tab was requested through onEnter; otherwise the tab to restore once a
     * child fragment finishes loading.
     */
    int currentTab = -1;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        setHeaderTitle(mainUI.getString(R.string.left_menu_personal_title));

        // Both children are assigned before super.createView runs, so createFragment has non-null
        // fragments if the base class asks for pages during that call.
        aboutMeFragment = new LeftMenu_Personal_AboutMe();
        aboutCarFragment = new LeftMenu_Personal_AboutCar();

        // Each time this child reports it has finished loading, a fresh user request is sent, and
        // the stored tab, if any, is reselected.
        aboutMeFragment.setLoadingFinishListener(new LeftMenu_Personal_AboutMe.LoadingFinishListener() {
            @Override
            public void onLoadingFinished() {
                //加载去数据刷新UI
                loadUserInfo();
                //如果有之前的TAB，切换过去
                if (currentTab != -1) {
                    selectPage(currentTab);
                }
            }
        });
        // Same pattern for the car tab: it reloads car data and reselects the stored tab, so
        // either child's load can switch the visible page.
        aboutCarFragment.setLoadingFinishListener(new LeftMenu_Personal_AboutCar.LoadingFinishListener() {
            @Override
            public void onLoadingFinished() {
                loadCarInfo();
                //如果有之前的TAB，切换过去
                if (currentTab != -1) {
                    selectPage(currentTab);
                }
            }
        });
        return super.createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onEnter(Object msg) {
        super.onEnter(msg);

        if (msg != null) {
            // msg must be an Integer tab index; for example 1 makes the car tab be reselected
            // after a child load. A null msg keeps the previous value, and any other type throws
            // ClassCastException.
            currentTab = (Integer) msg;
        }

    }

    /**
     * 加载用户信息
     */
    final void loadUserInfo() {

        // Missing cache entries default to "" and the request is sent anyway.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("uid", CacheUtils.getString(mainUI, "uid", ""));
        requestParams.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));
        NetUtils request = new NetUtils(mainUI, "user_get_user", requestParams,
                LeftMenuMeBean.class);
        request.setOnMyRequest(new NetUtils.OnMyRequest<LeftMenuMeBean>() {
            @Override
            public void onSuccess(LeftMenuMeBean obj) {
                // A null result is ignored. A non-null one is cached, shown in the personal tab,
                // and then the side menu profile is refreshed so it reads the new data.
                if (obj != null) {

                    //网络数据缓存到本地
                    Utils.saveToCache(mainUI, obj);

                    //更新UI
                    aboutMeFragment.setUserInfo(obj);

                    //刷新侧滑面板UserProfile
                    mainUI.refreshUserProfile();

                }

            }

            // Errors and failures do nothing, so the tab keeps whatever it already showed.
            @Override
            public void onError(String errString, int errCode, String msg) {

            }

            @Override
            public void onFailure(FailData failData) {

            }
        });
        request.request();

    }

    final void loadCarInfo() {

        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("uid", CacheUtils.getString(mainUI, "uid", ""));
        requestParams.put("usertoken", CacheUtils.getString(mainUI, "usertoken", ""));

        // Same parameters as the user request, but on success only the car tab is updated and the
        // side menu profile is not refreshed.
        NetUtils request = new NetUtils(mainUI, "car_get_car", requestParams, LeftMenuMyCarBean.class);
        request.setOnMyRequest(new NetUtils.OnMyRequest<LeftMenuMyCarBean>() {
            @Override
            public void onSuccess(LeftMenuMyCarBean obj) {
                if (obj != null) {

                    //网络数据缓存到本地
                    Utils.saveToCache(mainUI, obj);

                    //更新UI
                    aboutCarFragment.setCarInfo(obj);

                }

            }

            @Override
            public void onError(String errString, int errCode, String msg) {

            }

            @Override
            public void onFailure(FailData failData) {

            }
        });
        request.request();

    }

    @Override
    public void onBackWithData(Object msg) {
        super.onBackWithData(msg);

        //接收到其他Fragment的响应结果
        ReturnBackBean backBean = (ReturnBackBean) msg;
        // The cast runs before this check, so a null msg stays null and is skipped, while a msg of
        // another class throws. Type 1 carries a JobsBean for the personal tab. Type 2 carries a
        // SerialsEntity from the series list page for the car tab. Other types are ignored.
        if (backBean != null) {

            //根据type判断哪些来源
            switch (backBean.getType()) {
                case 1:
                    //工作相关选择模块
                    aboutMeFragment.setJob((JobsBean) backBean.getObject());
                    break;
                case 2:
                    //车型选择模块
                    aboutCarFragment.setSerial((CarTypeBean.SerialsEntity) backBean.getObject());
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected List<String> getTitles() {
        // The order of this resource array fixes which title sits over position 0 (personal) and 1
        // (car).
        return Arrays.asList(mainUI.getResources().getStringArray(R.array.aboutme));
    }

    @Override
    protected BaseFragment createFragment(int position) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<Integer, BaseFragment>();
        }
        switch (position) {
            case TAB_ABOUT_ME:
                if (fragmentCache.get(TAB_ABOUT_ME) != null) {
                    currentFragment = fragmentCache.get(TAB_ABOUT_ME);
                } else {
                    currentFragment = aboutMeFragment;
                    fragmentCache.put(TAB_ABOUT_ME, currentFragment);
                }
                break;

            case TAB_ABOUT_CAR:
                if (fragmentCache.get(TAB_ABOUT_CAR) != null) {
                    currentFragment = fragmentCache.get(TAB_ABOUT_CAR);
                } else {
                    currentFragment = aboutCarFragment;
                    fragmentCache.put(TAB_ABOUT_CAR, currentFragment);
                }
                break;
        }
        return currentFragment;
    }

    @Override
    public void onBack() {
        super.onBack();

        // Returning to this page also refreshes the side menu's user profile.
        mainUI.refreshUserProfile();

    }

}
