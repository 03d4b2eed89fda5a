/*
 * Lets the user pick a car brand from a letter-indexed, searchable list. init asks
 * car_getCarBrandsFromNet for brands with type 1. On success each brand gets a sort letter from
 * the pinyin of its name, the list is sorted with PinyinComparator and shown through SortAdapter.
 * Touching a letter on the side bar scrolls to the first brand under that letter. Typing in the
 * filter field narrows the list by name or pinyin prefix and re-sorts it. Tapping a row opens the
 * series page for that brand. adapter stays null until brands arrive, and filtering and clicks
 * both check it.
 */
package com.soltezo.ucheuxing.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnItemClick;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.bean.CarTypeBean;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxing.view.sortlistview.CharacterParser;
import com.soltezo.ucheuxing.view.sortlistview.PinyinComparator;
import com.soltezo.ucheuxing.view.sortlistview.SideBar;
import com.soltezo.ucheuxing.view.sortlistview.SortAdapter;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.LogUtils;
import com.soltezo.ucheuxinglibs.view.ClearEditText;

import in.srain.cube.request.FailData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Des:车辆品牌选择Fragment
 */
public class LeftMenu_Personal_AboutCar_Selector extends MyTitleBaseFragment<MainUI>
        implements AdapterView.OnItemClickListener {

    /**
     * The four views are filled by the generated injector and nulled again by its reset.
     */
    @InjectView(R.id.country_lvcountry)
    ListView sortListView;
    @InjectView(R.id.sidrbar)
    SideBar sideBar;
    @InjectView(R.id.dialog)
    TextView dialog;
    @InjectView(R.id.filter_edit)
    ClearEditText mClearEditText;

    private CharacterParser characterParser;
    PinyinComparator pinyinComparator;

    /**
     * Null until the brand request succeeds; filterBrands and onItemClick do nothing while it is
     * null.
     */
    SortAdapter adapter = null;

    /**
     * Full sorted brand list from the server; an empty filter shows this list.
     */
    List<CarTypeBean.BrandsEntity> brands;

    @Override
    public int getLayoutId() {
        return R.layout.leftmenu_personal_mycar_selector_model;
    }

    @Override
    public Serializable getTitle() {
        return "我的车型";
    }

    @Override
    public void init() {
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // The request starts before the text watcher is attached; text typed before the response
        // arrives is dropped by filterBrands' adapter check.
        loadBrands();

        // 根据输入框输入值的改变来过滤搜索
        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 这里的s表示改变之后的整个内容
                String tempFilterString = s.toString();
                // Runs on every change with the whole current text, so each keystroke rebuilds the
                // filtered list from brands.
                filterBrands(tempFilterString);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int before) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

    }

    private void loadBrands() {

        Map<String, Object> requestParams = new HashMap<String, Object>();
        // Type 1 asks this endpoint for brands; the series page calls the same endpoint with type
        // 2 and a bid.
        requestParams.put("type", 1);
        requestParams.put("usertoken", CacheUtils.getString(activity, "usertoken", ""));

        NetUtils netUtils = new NetUtils(activity, "car_getCarBrandsFromNet",
                requestParams, CarTypeBean.class);
        netUtils.setOnMyRequest(new NetUtils.OnMyRequest<CarTypeBean>() {

            @Override
            public void onSuccess(CarTypeBean obj) {

                if (obj != null) {
                    LogUtils.debug(obj.getBrands().toString());

                    //对品牌进行排序
                    brands = sortBrands(obj);

                    // 设置右侧触摸监听
                    sideBar.setTextView(dialog);

                    // position is -1 when no brand carries the touched letter, and the list then
                    // stays where it is.
                    sideBar
                            .setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

                                @Override
                                public void onTouchingLetterChanged(String s) {
                                    // 该字母首次出现的位置
                                    int position = adapter.getPositionForSection(s.charAt(0));
                                    if (position != -1) {
                                        sortListView.setSelection(position);
                                    }

                                }
                            });

                    // 根据a-z进行排序源数据
                    Collections.sort(brands, pinyinComparator);
                    // Assigned after the side bar listener is registered; that listener reads
                    // adapter only on a touch, after this line has run.
                    adapter = new SortAdapter(getActivity(), brands);
                    sortListView.setAdapter(adapter);

                }

            }

            @Override
            public void onError(String errString, int errCode, String msg) {

            }

            @Override
            public void onFailure(FailData failData) {

            }
        });
        netUtils.request();

    }

    /**
     * 对品牌进行排序
     *
     * @param carTypeBean
     */
    private List<CarTypeBean.BrandsEntity> sortBrands(CarTypeBean carTypeBean) {

        // The entities are changed in place and the same list is returned.
        List<CarTypeBean.BrandsEntity> sourceList = carTypeBean.getBrands();

        for (int i = 0; i < sourceList.size(); i++) {

            // 汉字转换成拼音
            String pinyin = characterParser.toPinyin(sourceList.get(i).getBname());
            // First character of the pinyin, upper-cased: a pinyin starting with "b" gives "B",
            // and one starting with "3" fails the [A-Z] test below and gets "#".
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sourceList.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                sourceList.get(i).setSortLetters("#");
            }
        }

        return sourceList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     *
     * @param filterStr
     */
    private void filterBrands(String filterStr) {
        // 品牌数据尚未加载完成
        if (adapter == null) {
            return;
        }

        List<CarTypeBean.BrandsEntity> filterDateList = new ArrayList<CarTypeBean.BrandsEntity>();

        // An empty filter restores the full brand list.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = brands;
        } else {
            filterDateList.clear();
            for (CarTypeBean.BrandsEntity sortModel : brands) {
                String name = sortModel.getBname();
                // A brand matches if the filter text appears anywhere in its name or starts its
                // pinyin. For example, "ao" matches a name containing "ao" or whose pinyin begins
                // "ao". Both checks are case-sensitive.
                if (name.indexOf(filterStr.toString()) != -1
                        || characterParser.toPinyin(name).startsWith(
                        filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // The adapter now holds the filtered list, so click positions refer to this list rather
        // than to brands.
        adapter.setBrands(filterDateList);
    }

    @Override
    @OnItemClick(R.id.country_lvcountry)
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        //打开该品牌的车系页面
        if (adapter != null) {
            // The brand is looked up through the adapter so that a position in a filtered list
            // maps to the brand actually shown there.
            CarTypeBean.BrandsEntity entity = adapter.getBrand(position);
            // The brand becomes the msg that the series page receives in onEnter.
            activity.openFragment(LeftMenu_Personal_AboutCar_Selector_Details.class, entity);
        }

    }

}
