/*
 * Feedback form: the user picks a category with four radio buttons, types some text and submits it
 * through NetUtils as the Opinion.crtOpn request, along with the cached user id, token and name.
 * init registers the radio group listener before checking the first button, so the selection can
 * set selectedType as the form appears. Empty text is refused with a toast. The reply is judged
 * first by ret, then by data.code, then by data.data.id. Back presses also hide the keyboard, and
 * onResume and onPause report the page to MobclickAgent.
 */
package com.soltezo.ucheuxing.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.InjectView;

import com.soltezo.ucheuxing.MainUI;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.base.MyTitleBaseFragment;
import com.soltezo.ucheuxing.utils.NetUtils;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.util.ToastUtils;
import com.soltezo.ucheuxinglibs.view.HFButton;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.request.JsonData;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 建议吐槽
 */
public class LeftMenu_Spitlot extends MyTitleBaseFragment<MainUI> implements
		View.OnClickListener {
	@InjectView(R.id.et_leftmenu_spitlot_content)
	EditText spitLotContent;
	@InjectView(R.id.spitlot_check1)
	RadioButton radioCheck1;
	@InjectView(R.id.spitlot_check2)
	RadioButton radioCheck2;
	@InjectView(R.id.spitlot_check3)
	RadioButton radioCheck3;
	@InjectView(R.id.spitlot_check4)
	RadioButton radioCheck4;
	@InjectView(R.id.hf_leftmenu_spitlot_submmit)
	HFButton submmit;
	@InjectView(R.id.spitlot_radiogroup)
	RadioGroup radioGroup;
	/**
	 * Holds the code sent as type; only the radio group listener sets it, and it stays null until
	 * that listener runs.
	 */
	String selectedType;

	@Override
	public void init() {
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// The codes follow the button order except for two: the third button sends
						// 4 and the fourth sends 3.
						if (checkedId == radioCheck1.getId()) {
							selectedType = "1";
						} else if (checkedId == radioCheck2.getId()) {
							selectedType = "2";
						} else if (checkedId == radioCheck3.getId()) {
							selectedType = "4";
						} else if (checkedId == radioCheck4.getId()) {
							selectedType = "3";
						}
					}
				});
		// The listener is registered before this check, so when the check changes the selection
		// the listener sets selectedType to 1.
		radioGroup.check(radioCheck1.getId());// 设置默认选中第一个
		submmit.setOnClickListener(this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.leftmenu_spitlot;
	}

	@Override
	public Serializable getTitle() {
		return "我要吐槽";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hf_leftmenu_spitlot_submmit:
			String spitlotString = spitLotContent.getEditableText().toString();
			// 提交吐槽
			if (TextUtils.isEmpty(spitlotString)) {
				// TextUtils.isEmpty only catches zero-length text, so text made only of spaces is
				// still sent.
				Toast.makeText(getActivity(), "亲，作为一个正直的人，吐槽也得认真点", Toast.LENGTH_SHORT)
						.show();
			} else {
				Map<String, String> params = new HashMap<>();
				// A missing cache entry becomes an empty string, so the request is still built
				// when no user is stored.
				params.put("uid", CacheUtils.getString(activity, "uid", ""));
				params.put("usertoken",
						CacheUtils.getString(activity, "usertoken", ""));
				params.put("nickname", CacheUtils.getString(activity, "realname", ""));
				params.put("content", spitlotString);
				params.put("type", selectedType);

				NetUtils netUtils = new NetUtils(activity, "Opinion.crtOpn", params);
				netUtils.setGetRequestJsonData(new NetUtils.GetRequestJsonData() {

					@Override
					public void onRawJson(JsonData response) {

					}

					@Override
					public void onParsedJson(JsonData response) {
						// A ret other than 200 shows the failure toast, while a ret of 200 with a
						// data.code other than 0 shows nothing at all.
						if (response.optInt("ret") == 200) {
							if (response.optJson("data").optInt("code") == 0) {
								// An id of -1 in data.data is treated as failure. Any other id
								// counts as success, shows the thanks toast and reloads the
								// activity's content.
								if (response.optJson("data").optJson("data").optInt("id") == -1) {
									ToastUtils.showShort(activity, "评论失败");
								} else {
									ToastUtils.showShort(getActivity(),
											"感谢您提出的宝贵意见，我们会认真处理。");
									activity.reloadAfterUpdate();
								}
							}
						} else {
							ToastUtils.showShort(activity, "评论失败");
						}
					}
				});
				netUtils.request();
			}
			break;
		}

	}

	@Override
	public boolean processBackPressed() {
		boolean handled = super.processBackPressed();
		// After the default back handling, the keyboard of the focused view is also hidden.
		activity.hideKeyboardForCurrentFocus();
		return handled;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start here and the page end in onPause use the same name, so each visit is
		// timed from resume to pause.
		MobclickAgent.onPageStart("LeftMenu_Spitlot_Screen"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LeftMenu_Spitlot_Screen");
	}
}
