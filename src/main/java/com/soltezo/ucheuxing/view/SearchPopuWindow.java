/*
 * A full-screen popup for entering a place search with a history-backed suggestion list. Typing
 * filters the adapter's entries and asks the map SuggestionSearch service for matches in the
 * cached city; results arrive asynchronously in the suggestion listener and are appended to the
 * same adapter. Picking a list item or pressing the editor action saves the text to a
 * comma-separated history string in SharedPreferences and hands it to the OnSearch listener. A
 * footer that clears the history is kept in the list only while stored history exists, and
 * footerAdded records whether it is attached so it is added or removed only once.
 */
package com.soltezo.ucheuxing.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.soltezo.ucheuxing.R;
import com.soltezo.ucheuxing.adapter.SearchAutoAdapter;
import com.soltezo.ucheuxing.base.BaseApplication;
import com.soltezo.ucheuxing.bean.SearchAutoDataBean;
import com.soltezo.ucheuxinglibs.util.CacheUtils;
import com.soltezo.ucheuxinglibs.view.ClearEditText;

import in.srain.cube.mints.base.TitleHeaderBarWhite;

import java.util.ArrayList;
import java.util.Arrays;

public class SearchPopuWindow extends PopupWindow {
	/**
	 * Used both as the SharedPreferences file name and as the key of the history string within it.
	 */
	public static final String HISTORY_PREF_NAME = "search_history";
	ClearEditText searchEditText;
	ListView suggestionList;
	SearchAutoAdapter adapter;
	View footerView;
	boolean footerAdded = false;
	Activity activity;
	SuggestionSearch suggestionSearch;
	private View centerView;
	private TitleHeaderBarWhite titleBar;

	public SearchPopuWindow(Activity context, SuggestionSearch suggestionSearch) {
		super();
		this.activity = context;
		this.suggestionSearch = suggestionSearch;
		View searchView = context.getLayoutInflater().inflate(R.layout.search_edit, null);
		centerView = View.inflate(activity, R.layout.search_edit_layout, null);
		titleBar = (TitleHeaderBarWhite) searchView.findViewById(R.id.cube_mints_content_frame_title_header);
		titleBar.setCustomizedCenterView(centerView);
		searchView.setFocusableInTouchMode(true);
		setContentView(searchView);
		// Match-parent size plus a background drawable makes the popup cover the screen and lets
		// outside touches dismiss it; being focusable lets the edit text receive the keyboard.
		setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		setupList(searchView);
	}

	private void setupList(View layoutView) {
		adapter = new SearchAutoAdapter(activity, -1);
		searchEditText = (ClearEditText) centerView.findViewById(R.id.etSearch);
		suggestionList = (ListView) layoutView.findViewById(R.id.auto_listview);
		footerView = View.inflate(activity, R.layout.search_list_footer, null);
		// The footer is added before setAdapter, since older platform versions do not allow
		// addFooterView after an adapter is set.
		if (hasSearchHistory()) {
			suggestionList.addFooterView(footerView);
			footerAdded = true;
		}

		suggestionList.setAdapter(adapter);
		suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions below the adapter's item count are entries; the position equal to it
				// is taken as the clear-history footer.
				if (adapter.getItemCount() == position) {
					adapter.clearHistory();
					suggestionList.removeFooterView(footerView);
					footerAdded = false;
				} else {
					SearchAutoDataBean item = (SearchAutoDataBean) adapter.getItem(position);
					dispatchSearch(null, item.getContent());
					saveHistory(item.getContent());
					adapter.loadHistory();
				}
			}
		});

		searchEditText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				adapter.filter(s);
				// History may have been saved since the popup opened, so footer presence is
				// rechecked on every text change.
				if (hasSearchHistory()) {
					if (!footerAdded) {
						footerAdded = true;
						suggestionList.addFooterView(footerView);
					}
				} else if (footerAdded) {
					footerAdded = false;
					suggestionList.removeFooterView(footerView);
				}
				// The answer comes back asynchronously through the listener set below; the city is
				// the cached location, defaulting to 北京市.
				suggestionSearch
						.requestSuggestion((new SuggestionSearchOption()).city(
								CacheUtils.getString(BaseApplication.getInstance(), "myLocation",
										"北京市")).keyword(s.toString()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// History is saved before dispatching; the trimmed text is stored while the
				// untrimmed text is searched. Returning false leaves the event to default editor
				// handling.
				saveHistory(searchEditText.getText().toString().trim());
				adapter.loadHistory();
				dispatchSearch(v, searchEditText.getText().toString());
				dismiss();
				return false;
			}
		});
		titleBar.setLeftOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {

			@Override
			public void onGetSuggestionResult(SuggestionResult res) {
				// A null result or suggestion list adds nothing; entries without a key and two
				// fixed location phrases are dropped before appending.
				if (res == null || res.getAllSuggestions() == null) {
					return;
				}
				ArrayList<SearchAutoDataBean> sugList = new ArrayList<SearchAutoDataBean>();
				for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
					if (info.key != null && !info.key.toString().trim().equals("我的位置") && !info.key.toString().trim().equals("我在哪里")) {
						sugList.add(new SearchAutoDataBean(false, info.key.toString()));
					}
				}
				adapter.addItems(sugList);
			}
		});
	}

	public void clearSearch() {
		searchEditText.setText("");
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
		// Re-syncs the footer with stored history each time the popup is shown at a location,
		// since history may have been saved or cleared while it was hidden.
		if (hasSearchHistory()) {
			if (!footerAdded) {
				suggestionList.addFooterView(footerView);
				footerAdded = true;
			}
		} else if (footerAdded) {
			suggestionList.removeFooterView(footerView);
			footerAdded = false;
		}
	}

	/**
	 * Runs after delay milliseconds on the handler's thread; toggleSoftInput flips the keyboard's
	 * current shown state.
	 */
	private void postShowKeyboard(Handler mHandler, int delay) {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, delay);
	}

	/**
	 * History exists when the stored string is non-empty; a missing key reads as empty.
	 */
	final boolean hasSearchHistory() {
		final SharedPreferences settings = activity.getSharedPreferences(HISTORY_PREF_NAME, Context.MODE_PRIVATE);
		String historyString = settings.getString(HISTORY_PREF_NAME, "");
		if (historyString.equals("")) {
			return false;
		}
		return true;

	}

	/**
	 * Keeps a most-recent-first, comma-joined list with each entry once: an existing copy of
	 * content is removed and content is put at the front. Example: stored "a,b," splits to [a, b];
	 * saving "b" gives [b, a] and stores "b,a,". Empty content is ignored.
	 */
	private void saveHistory(String content) {
		if (content.length() < 1) {
			return;
		}
		SharedPreferences settings = activity.getSharedPreferences(HISTORY_PREF_NAME, Context.MODE_PRIVATE);
		String historyString = settings.getString(HISTORY_PREF_NAME, "");
		String[] historys = historyString.split(",");
		ArrayList<String> historyList = new ArrayList<String>(Arrays.asList(historys));
		if (historyList.size() > 0) {
			for (int i = 0; i < historyList.size(); i++) {
				if (content.equals(historyList.get(i))) {
					historyList.remove(i);
					break;
				}
			}
			historyList.add(0, content);
		}
		if (historyList.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < historyList.size(); i++) {
				sb.append(historyList.get(i) + ",");
			}
			settings.edit().putString(HISTORY_PREF_NAME, sb.toString()).commit();
		} else {
			settings.edit().putString(HISTORY_PREF_NAME, content + ",").commit();
		}
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		if (hasSearchHistory() && !footerAdded) {
			suggestionList.addFooterView(footerView);
			footerAdded = true;
		}
		// The adapter is set after any footer add, the same order as in setupList; the keyboard
		// toggle is posted 500 ms later.
		suggestionList.setAdapter(adapter);
		searchEditText.requestFocus();
		postShowKeyboard(new Handler(), 500);
		super.showAsDropDown(anchor, xoff, yoff);
	}

	private OnSearch onSearchListener;

	/**
	 * setOnSearch must be called before any search is dispatched, because the listener is
	 * used without a null check.
	 */
	private void dispatchSearch(View view, String text) {
		onSearchListener.onSearch(view, text);
	}

	public interface OnSearch {
		public void onSearch(View view, String searchStr);
	}

	public void setOnSearch(OnSearch l) {
		onSearchListener = l;
	}

}
